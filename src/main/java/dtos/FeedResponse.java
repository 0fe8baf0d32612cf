package dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the live feed: its posts and the cursor of the next page (null on the last).
 */
public record FeedResponse(List<Item> items, @SerializedName("next_cursor") Long nextCursor) {

    public record Item(@SerializedName("created_at") String createdAt, String title, String body,
                       String author, String link, List<Media> media) {
    }

    public record Media(@SerializedName("created_at") String createdAt, String url, String caption,
                        Integer width, Integer height) {
    }
}
