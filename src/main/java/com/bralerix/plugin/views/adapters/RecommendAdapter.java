/*
 * Feeds a RecyclerView with a header row, an optional native ad row and one row per theme. Row 0
 * shows the current State's text and runs its onClick. Once onAdLoaded is called, row 1 becomes
 * the ad and the themes shift down by one. getItemCount, getItemViewType and onBindViewHolder all
 * derive positions from mAdLoaded and mThemes. setData and onAdLoaded do not notify the
 * RecyclerView themselves.
 */
package com.bralerix.plugin.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.utils.PackageUtil;
import com.bralerix.plugin.models.RecommendData;
import com.bralerix.plugin.state.EmptyState;
import com.bralerix.plugin.state.State;
import com.bralerix.plugin.utils.FacebookUtils;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_AD = 1;

    private Context mContext;
    private List<RecommendData.Theme> mThemes = new ArrayList<>();
    /**
     * Shows an empty header until setState supplies a real state.
     */
    private State mState = new EmptyState(null);
    private boolean mAdLoaded;

    public RecommendAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<RecommendData.Theme> themes) {
        mThemes = themes;
    }

    public void setState(State state) {
        mState = state;
        // Only row 0 shows the state, so only that row is rebound.
        notifyItemChanged(0);
    }

    public void onAdLoaded() {
        mAdLoaded = true;
    }

    @Override
    public int getItemCount() {
        // Example: with 3 themes there are 4 rows without the ad and 5 with it.
        return (mAdLoaded ? 2 : 1) + mThemes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdLoaded && position == 1 ? TYPE_AD : TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_AD ? R.layout.item_ad : R.layout.item_text;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_AD) {
            // The ad row uses the recommend unit's native ad from FacebookUtils, which App started
            // loading.
            NativeAd nativeAd = FacebookUtils.nativeAdMap.get(mContext.getString(R.string.facebook_ad_unit_id_recommend));
            ((TextView) view.findViewById(R.id.ad_title)).setText(nativeAd.getAdTitle());
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), view.findViewById(R.id.ad_icon));
            // Registering the row lets the ad library handle clicks on it.
            nativeAd.registerViewForInteraction(view);
            return;
        }
        // Turns a position into a theme index: without the ad, position 2 gives theme 1; with it,
        // position 2 gives theme 0 and position 3 gives theme 1.
        final RecommendData.Theme theme = position == 0 ? null : mThemes.get(position - (mAdLoaded ? 2 : 1));
        ((TextView) view).setText(theme == null ? mState.getText(mContext) : theme.name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme == null) {
                    mState.onClick(mContext);
                } else {
                    PackageUtil.openStore(mContext, theme.pkgName);
                }
            }
        });
    }
}
