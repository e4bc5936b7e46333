/*
 * Subclass that adds nothing, so it behaves exactly like ThumbImageGenerateHandle.
 */
package valsadex.BasicHandleRelated.thumbnails;

public class ThumbImageLocalGenerateHandle extends ThumbImageGenerateHandle {
}
