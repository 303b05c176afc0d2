/*
 * Binds a list of VideoInfo to rows inflated from a layout the caller chooses. That layout must
 * contain TextViews with ids title and description and an ImageView with id thumbnail. Picasso
 * loads the thumbnail URL into the image. The adapter keeps a reference to the caller's list, so
 * items the caller adds to it show once the adapter is notified.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalnelia.vrvideos.R;

import java.util.List;

import model.VideoInfo;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<VideoInfo> videoInfoList;
    int layout;

    public VideoListAdapter(Context context, List<VideoInfo> videoInfoList, int layout) {
        this.context = context;
        this.videoInfoList = videoInfoList;
        this.layout = layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare anonymous ViewHolder caches nothing, so every bind looks the three views up by id
        // again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoInfo videoInfo = videoInfoList.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(videoInfo.getTitle());
        ((TextView) view.findViewById(R.id.description)).setText(videoInfo.getDescription());
        Picasso.with(context).load(videoInfo.getThumbnail()).into((ImageView) view.findViewById(R.id.thumbnail));
    }

    @Override
    public int getItemCount() {
        return videoInfoList.size();
    }
}
