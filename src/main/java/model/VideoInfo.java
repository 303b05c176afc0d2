/*
 * Plain holder for one search result: setters fill every field, but only title, description and
 * thumbnail have getters, which is all the list adapter reads.
 */
package model;

public class VideoInfo {

    /**
     * thumbnail holds an image URL that the adapter hands to Picasso.
     */
    String kind, video_id, title, description, thumbnail;

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
