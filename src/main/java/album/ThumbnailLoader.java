/*
 * Loads a grid thumbnail for a stored file according to its media type and reports a video's
 * length in milliseconds. Callers run clearImage first, which cancels pending work from both the
 * custom ImageLoader and Glide on a recycled view.
 */
package album;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;

import imaging.ImageLoader;
import app.media.FileRepository;
import app.media.TransferRecord;
import vault.DrawableIds;

public abstract class ThumbnailLoader {
    public static int clearImage(Context context, ImageView imageView) {
        ImageLoader.getInstance().cancel(imageView);
        Glide.with(context)
                .clear(imageView);

        return 0;
    }

    // Returns the video duration in milliseconds, or -1 for anything that is not a video
    public static int loadThumbnail(Context context, TransferRecord file, ImageView imageView) {
        int duration = 0;

        Uri finalUri = Uri.fromFile(file.getFile());

        FileRepository.MediaType type = FileRepository.getInstance().getMediaType(file.getName());
        if (type == FileRepository.MediaType.PICTURE) {
            // Load thumbnail with custom image loader
            ImageLoader.getInstance().load("file://" + finalUri.getPath(), imageView);
            return -1;
        } else if (type == FileRepository.MediaType.VIDEO) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(file.getFile().getAbsolutePath());
            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            MediaPlayer mediaPlayer = null;

            // If prepare throws, duration stays 0 and the caller still shows the overlay; the
            // player is released either way.
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(file.getFile().getAbsolutePath());
                // prepare() is synchronous, so it blocks the calling thread until the file is
                // parsed, once for each video row that is bound.
                mediaPlayer.prepare();

                duration = mediaPlayer.getDuration();

                mediaPlayer.release();
            } catch (IOException e) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                }
                e.printStackTrace();
            }

            // Glide draws a frame from the local video URI as the thumbnail.
            Glide.with(context)
                    .load(finalUri)
                    .into(imageView);
            return duration;
        } else if (type == FileRepository.MediaType.FILE) {
            // Documents get a fixed image, and any other type leaves the cleared view empty; both
            // cases return -1.
            imageView.setImageResource(DrawableIds.clean_article_doc_img);
        }

        return -1;
    }
}
