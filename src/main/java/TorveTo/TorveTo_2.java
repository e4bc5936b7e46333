package TorveTo;

import go.Seq;

// Java class TorveTo.TorveTo_2 is a proxy for talking to a Go program.
public abstract class TorveTo_2 {
	static {
		// The native library has to be loaded before _init runs, or the native call cannot link.
		Seq.touch(); // for loading the native library
		_init();
	}
	
	/**
	 * A private constructor, so only the static methods are used.
	 */
	private TorveTo_2() {} // uninstantiable

	private static native void _init();
	
	public static void touch() {}
	
	public static native  String newarchive(String tarpath, String path);
	
	public static native  void uncompress(String archivePath, String destPath) throws Exception;
}
