package app.api;

/**
 * Retrofit service of the video-site pages (their issue fills in the calls).
 */
public interface HomeApi {
}
