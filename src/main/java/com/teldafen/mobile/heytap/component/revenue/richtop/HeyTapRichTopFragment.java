/*
 * Customises the rich-top screen: it inflates its own layout with a notice icon, hands the channel
 * ids from its arguments to the ranking component it creates, and wires the back button. Outside
 * the game template the notice icon opens a guide dialog that is built once and reused, and the
 * tab indicator is hidden. Inside the game template the icon is hidden instead. Back finishes the
 * host activity when that activity is HeyTapRichTopActivity, and otherwise calls hide.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.dialog.OPCommonDialog;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.richtop.ui.RichTopFragment;
import com.yymobile.core.ICoreManagerBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HeyTapRichTopFragment extends RichTopFragment {
    private long subCid;
    private long topCid;
    /**
     * Assigned in createView from the inflated layout. onViewCreated dereferences it without a
     * null check.
     */
    public ImageView ivNotice;
    /**
     * Built on the first tap of the notice icon and kept, so later taps reuse the same dialog
     * instance.
     */
    private DialogFragment mRichTopDialog;

    /**
     * The ids travel as fragment arguments, and onViewCreated reads them back with 0 as the
     * default.
     */
    public static HeyTapRichTopFragment newInstance(long topCid, long subCid) {
        HeyTapRichTopFragment richTopFragment = new HeyTapRichTopFragment();
        Bundle args = new Bundle();
        args.putLong("topCid", topCid);
        args.putLong("subCid", subCid);
        richTopFragment.setArguments(args);
        return richTopFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The ids are read before super, which creates the rich-top component with them.
        if (getArguments() != null) {
            topCid = getArguments().getLong("topCid", 0);
            subCid = getArguments().getLong("subCid", 0);
        }
        super.onViewCreated(view, savedInstanceState);

        // When there is no link core, the icon is shown, the same as in a non-game channel.
        if (ICoreManagerBase.getChannelLinkCore() != null && ICoreManagerBase.getChannelLinkCore().isGameTeplate()) {
            ivNotice.setVisibility(View.GONE);
        } else {
            ivNotice.setVisibility(View.VISIBLE);
            ivNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNoticeDialog();
                }
            });

            //隐藏原有的指示线
            mTab.setIndicatorHeight(0);
        }

        mBackNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished only when it is the dedicated rich-top host. When the
                // fragment is embedded elsewhere, it hides itself instead.
                if (getActivity() != null && getActivity() instanceof HeyTapRichTopActivity) {
                    getActivity().finish();
                } else {
                    hide();
                }
            }
        });
    }

    private void showNoticeDialog() {
        if (mRichTopDialog == null) {
            // Title, body and confirm text come from string resources. The fourth text is empty
            // and all three callbacks return without doing anything, so closing the dialog
            // triggers no action here.
            mRichTopDialog = OPCommonDialog.Companion.newInstance(getContext().getString(R.string.channel_contribution_list_guide_title), getContext().getString(R.string.op_richtop_tip_content), getContext().getString(R.string.op_richtop_tip_iknow), "",
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            return null;
                        }
                    },

                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            return null;
                        }
                    },

                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            return null;
                        }
                    },
                    true,
                    Gravity.CENTER);
        }

        // Showing is skipped while the dialog is added, the activity is gone or finishing, or
        // there is no fragment manager. showNow adds it at once, so a second quick tap sees it.
        if (!mRichTopDialog.isAdded() && getActivity() != null && !getActivity().isFinishing() && getFragmentManager() != null) {
            mRichTopDialog.showNow(getFragmentManager(), "OPCommonDialog");
        }
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching, because the returned view is attached by the fragment
        // machinery. The notice icon is captured here for onViewCreated to use.
        View view = inflater.inflate(R.layout.op_fragment_richtop, container, false);
        ivNotice = view.findViewById(R.id.iv_notice);
        return view;
    }

    @Override
    protected BaseLinkFragment createRichTopComponent(boolean isShowTitle) {
        // Passes the ids onViewCreated read from the arguments.
        return HeyTapRichTopComponent.newInstance(isShowTitle, topCid, subCid);
    }
}
