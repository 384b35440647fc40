/*
 * A search bar of an input field with search, clear and close controls, which reports through an
 * OnSearchListener. ButterKnife fills the fields and routes control clicks to onClick. A search
 * starts from the keyboard's search action or the search control. Close hides the whole bar and
 * notifies the listener. The clear control shows while the field has focus or is touched.
 */
package com.zenbeza.tianlong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbeza.tianlong.R;
import com.sd.core.utils.KeyboardUtils;

public class SearchView extends LinearLayout implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in initView; null before that and after the binding is unbound.
     */
    @BindView(R.id.etSearch)
    EditText   etSearch;
    @BindView(R.id.ivClear)
    ImageView  ivClear;
    @BindView(R.id.ivSearch)
    ImageView  ivSearch;
    @BindView(R.id.ivClose)
    TextView ivClose;
    private OnSearchListener mOnSearchListener;

    public SearchView(Context context) {
        super(context);
        initView();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                      .inflate(R.layout.search_view, this, true);
        // Must run before the listeners below are attached, because the fields are null until it
        // does.
        ButterKnife.bind(this, this);

        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear control is visible only while the field holds focus.
                ivClear.setVisibility(hasFocus ? VISIBLE : GONE);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; the text is trimmed, so "  tea " is reported
                // as "tea".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mOnSearchListener != null) {
                        mOnSearchListener.search(etSearch.getText()
                                                         .toString()
                                                         .trim());
                    }
                    KeyboardUtils.hideKeyboard(etSearch);
                }
                // Returning false leaves the editor to run its default handling for the action as
                // well.
                return false;
            }
        });

        etSearch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ivClear.setVisibility(VISIBLE);
                etSearch.requestFocus();
                // Returning false lets the field still handle the touch itself, placing the cursor
                // and raising the keyboard.
                return false;
            }
        });

    }

    /**
     * Called through the click listeners the binding attaches to these three ids.
     */
    @OnClick({R.id.ivSearch, R.id.ivClose, R.id.ivClear})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                // Without a listener the search control does nothing, not even hide the keyboard.
                if (mOnSearchListener != null) {
                    KeyboardUtils.hideKeyboard(etSearch);
                    etSearch.clearFocus();
                    ivClear.setVisibility(GONE);
                    // Unlike the keyboard action, the text is passed untrimmed.
                    mOnSearchListener.search(etSearch.getText()
                                                     .toString());
                }
                break;
            case R.id.ivClose:
                KeyboardUtils.hideKeyboard(etSearch);
                // Hides the whole search bar; the caller must make it visible again to reuse it.
                setVisibility(GONE);
                if (mOnSearchListener != null) {
                    mOnSearchListener.close();
                }
                break;
            case R.id.ivClear:
                // Only empties the text; focus and the clear control's visibility stay as they
                // are.
                etSearch.setText("");
                break;
        }
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    public interface OnSearchListener {
        void search(String keyword);

        void close();
    }

}
