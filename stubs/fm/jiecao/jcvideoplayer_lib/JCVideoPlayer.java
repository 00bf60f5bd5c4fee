// Stands in for the video player library's JCVideoPlayer: the app plays no video through it, so there is nothing to release.
package fm.jiecao.jcvideoplayer_lib;

public class JCVideoPlayer {
    public static void releaseAllVideos() {
    }
}
