/*
 * Common tag fields (title, artist, album, year, comment, genre) exposed as strings.
 */
package valsadex.BasicHandleRelated.thumbnails.music;

public interface PublicInfo { // 将一些公共属性封装起来，注意public 可以省略

    public String getTitle();

    public String getArtist();

    public String getAlbum();

    public String getYear();

    public String getComment();

    public String getGenre();
}
