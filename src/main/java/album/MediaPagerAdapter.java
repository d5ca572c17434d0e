/*
 * ViewPager adapter that turns each TransferRecord in items into a full-screen page: pictures go
 * into a zoomable SubsamplingScaleImageView, anything else gets a Glide-loaded preview with a play
 * button that opens VideoPlayerActivity. Each page is inflated fresh in instantiateItem, and the
 * page view itself is the key object that isViewFromObject and destroyItem rely on.
 */
package album;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galrifen.seccalculator.album.VideoPlayerActivity;

import java.util.List;

import app.media.FileRepository;
import app.media.TransferRecord;
import vault.R;

public class MediaPagerAdapter extends PagerAdapter {
    /**
     * Raw list whose elements are cast to TransferRecord when a page is built.
     */
    private List items;
    private Context context;

    public MediaPagerAdapter(Context context, List items) {
        this.context = context;
        this.items= items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged, so a
        // removed record doesn't leave a stale page behind.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View itemView = View.inflate(context, R.layout.item_media_slider, null);
        itemView.setLayoutParams(params);
        final SubsamplingScaleImageView imageView = itemView.findViewById(R.id.image);
        final ImageView videoPreview = itemView.findViewById(R.id.video_preview);
        final ImageView playButton = itemView.findViewById(R.id.play_button);

        // All three views start hidden and only those for the record's media type are shown below.
        imageView.setVisibility(View.GONE);
        videoPreview.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);

        final TransferRecord record = (TransferRecord)items.get(position);
        if(FileRepository.getInstance().getMediaType(record.getName()) == FileRepository.MediaType.PICTURE) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImage(ImageSource.uri(record.getFile().getAbsolutePath()));
        }
        else {
            videoPreview.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);

            // A SimpleTarget receives the decoded drawable, which is then set on the preview view
            // by hand.
            Glide.with(context).load(record.getFile()).into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                    videoPreview.setImageDrawable(resource);
                }
            });
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The record travels through a static field rather than the intent, so it has
                    // to be set before the activity starts.
                    VideoPlayerActivity.currentMedia = record;
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        // ViewPager expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(itemView);

        return itemView;
    }
}
