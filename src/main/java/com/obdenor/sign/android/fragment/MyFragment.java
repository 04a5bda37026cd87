/*
 * Shows the profile page in a web view widget. It inflates its binding, and after the view is
 * created it loads the server's transfer page with pageType=Profile. It then gives the widget this
 * fragment and a WebViewJs interface built from the context, the activity and the widget.
 */
package com.obdenor.sign.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdenor.sign.android.R;
import com.obdenor.sign.android.databinding.MyFragmentBinding;
import com.obdenor.sign.android.fragment.base.BaseFragment;
import com.obdenor.sign.android.widget.WebViewJs;

public class MyFragment extends BaseFragment {
    private MyFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = MyFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Needed first so that BaseFragment registers its file chooser and video capture launchers
        // while the fragment is still only created.
        super.onViewCreated(view, savedInstanceState);

        // 加载URL
        binding.webViewWidget.setUrl(getString(R.string.http_server) + "/es/m/transfer?pageType=Profile");

        binding.webViewWidget.setFragment(this);
        // 设置js接口
        binding.webViewWidget.setJavascriptInterface(new WebViewJs(getContext(), getActivity(), binding.webViewWidget));
    }
}
