/*
 * Orders camera sizes by pixel area, largest first, so a sorted list has its biggest resolution at
 * index 0.
 */
package com.SelvoTro.newCamera.camera;

/**
 * A picture size (resolution) the camera offers; sorted from the largest area to the smallest.
 */
public class Size implements Comparable<Size> {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(Size another) {
        // Long arithmetic keeps width times height from overflowing int.
        long area = (long) width * height;
        long anotherArea = (long) another.width * another.height;
        return area == anotherArea ? 0 : (area > anotherArea ? -1 : 1);
    }
}
