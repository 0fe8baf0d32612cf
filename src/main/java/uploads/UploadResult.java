package uploads;

/**
 * A file the server holds for an upload: its name, the url its bytes go to and are read from, its
 * type, id and MIME type, and whether it is public.
 */
public record UploadResult(String name, String url, String type, String id, String mimeType, Boolean isPublic) {
}
