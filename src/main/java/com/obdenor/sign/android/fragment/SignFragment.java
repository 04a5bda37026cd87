/*
 * Shows the signing page in a web view widget, loading the server's transfer page with
 * pageType=Sign once the view exists. It then passes this fragment and a WebViewJs interface,
 * built from the context, the activity and the widget, to the widget. It also logs at error level
 * whenever instance state is saved.
 */
package com.obdenor.sign.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdenor.sign.android.R;
import com.obdenor.sign.android.databinding.SignFragmentBinding;
import com.obdenor.sign.android.fragment.base.BaseFragment;
import com.obdenor.sign.android.widget.WebViewJs;

public class SignFragment extends BaseFragment {
    private SignFragmentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = SignFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only logs; nothing is written into outState, so no page state is kept by this fragment
        // across recreation.
        Log.e("test","onSaveInstanceState");
    }

    /**
     * The suppressions silence lint warnings for this method about enabling JavaScript and adding
     * a JavaScript interface.
     */
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 加载URL
        binding.webViewWidget.setUrl(getString(R.string.http_server) + "/es/m/transfer?pageType=Sign");
        binding.webViewWidget.setFragment(this);
        // 设置js接口
        binding.webViewWidget.setJavascriptInterface(new WebViewJs(getContext(), getActivity(), binding.webViewWidget));

    }
}
