/*
 * Shows one page of the first-run guide, choosing image p1 to p4 from the intent_indexpage
 * argument. Only page 3 makes the start button visible; tapping it stores first_enter as "false",
 * opens the main pages and closes the host activity.
 */
package com.soldador.soldador_server.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.util.YXUtils;

public class YXGuideFragment extends BaseFragment {
    private int indexPage=0;
    private ImageView mGuideIv =null;
    private ImageView mGotoMainTv=null;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle holding intent_indexpage; it is
        // read here, before onCreateView uses it.
        indexPage = bundle.getInt("intent_indexpage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_guide, null);
        fillView(view);
        return view;
    }

    public void fillView(View view) {
        mGuideIv=(ImageView) view.findViewById(R.id.guide_imageview);
        mGotoMainTv=(ImageView) view.findViewById(R.id.guide_startthree);
        // Any index outside 0 to 3 leaves the image as the layout defines it.
        if(indexPage==0){
            mGuideIv.setImageResource(R.drawable.p1);
        }else if(indexPage==1){
            mGuideIv.setImageResource(R.drawable.p2);
        }else if(indexPage==2){
            mGuideIv.setImageResource(R.drawable.p3);
        }else if(indexPage==3){
            mGuideIv.setImageResource(R.drawable.p4);
            mGotoMainTv.setVisibility(View.VISIBLE);
        }
        mGotoMainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存新功能已经看过
                YXUtils.savePreferenceData("first_enter", "false");
                // 跳转到主页面
                YXUtils.gotoMainPages(mActivity);
                // The seen flag is saved before navigating, so a later launch can tell the guide
                // was already shown.
                finish();
            }
        });
    }
}
