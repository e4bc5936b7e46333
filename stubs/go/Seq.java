// Stand-in for the gomobile runtime class go.Seq: it would load the Go library; the archive work of
// TorveTo.TorveTo_2 is done by its Robolectric shadow here, so there is nothing to load.
package go;

public class Seq {
	public static void touch() {
	}
}
