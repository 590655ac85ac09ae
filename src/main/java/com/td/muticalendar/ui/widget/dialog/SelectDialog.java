/*
 * Builds its whole content in onCreate: a list of mNames rows and a cancel row in a white vertical
 * layout, placed at the bottom of a full-width window. A tap on a row closes the dialog and then
 * passes the tap to the listener, whose position indexes mNames; the cancel row only closes the
 * dialog.
 */
package com.td.muticalendar.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom sheet listing the given choices plus a cancel row; a tap on a choice is passed to the
 * listener and closes the dialog. Built in code.
 */
public class SelectDialog extends Dialog {
    private final SelectDialogListener mListener;
    private final List<String> mNames;

    public SelectDialog(Activity activity, SelectDialogListener listener, List<String> names) {
        super(activity);
        mListener = listener;
        mNames = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        ListView listView = new ListView(getContext());
        // The root of simple_list_item_1 is a TextView, so the cast in getView holds.
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows also come back through super, so centring and color are applied on
                // every call.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.BLACK);
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed first, then the listener gets the row's view and its index in mNames; with
            // a null listener the tap only closes the dialog.
            dismiss();
            if (mListener != null) mListener.onItemClick(parent, view, position, id);
        });
        root.addView(listView);

        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setTextColor(Color.GRAY);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setGravity(Gravity.CENTER);
        // 14 dp converted to pixels, truncated.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);

        Window window = getWindow();
        // Replaces the window's default background, so only the white root shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView: full screen width, with height wrapping the list and the
        // cancel row.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
