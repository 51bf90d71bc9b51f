/*
 * A ListView that hands all option handling to an OptionsAdapter, which it creates and attaches in
 * the constructor. Methods that change focus, reload the options or update the selection then call
 * setSelection with the adapter's selection index, so the visible row follows the adapter's state.
 * selectOption, addOption, clearOptions, resetOptions, selectFocused and setCallback only forward
 * to the adapter. The list itself is not focusable and draws no dividers.
 */
package com.rensator.androidhandsfree.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import options.OptionsAdapter;
import options.OptionsCallback;

public class OptionsListView extends ListView {

    /**
     * Null until initAdapter runs from the constructor; every forwarding method dereferences it.
     */
    public OptionsAdapter adapter;

    public OptionsListView (Context context, AttributeSet attrs){
        super(context, attrs);

        initAdapter(context);
    }

    public void selectOption(int position) {
        adapter.selectOption(position);
    }

    public void addOption(int resId) {
        // The adapter receives the resolved string, not the resource id.
        adapter.addOption(getResources().getString(resId));
    }

    public void clearOptions() {
        adapter.clearOptions();
    }

    public void resetOptions() {
        adapter.resetOptions();
    }

    public void reloadOptions() {
        adapter.reloadOptions();
        setSelection(adapter.getSelection());
    }

    public void focusNext() {
        adapter.focusNext();
        setSelection(adapter.getSelection());
    }

    public void focusPrevious() {
        adapter.focusPrevious();
        setSelection(adapter.getSelection());
    }

    public void focusOption(String title) {
        adapter.focusOption(title);
        setSelection(adapter.getSelection());
    }

    public void selectFocused() {
        adapter.selectFocused();
    }

    public void setCallback(OptionsCallback callback) {
        adapter.setCallback(callback);
    }

    public void updateSelection() {
        adapter.updateSelection();
        setSelection(adapter.getSelection());
    }

    public final void initAdapter(Context context) {
        // initAdapter is public, so this guard stops a second call from replacing the adapter and
        // its options.
        if (adapter != null) return;

        adapter = new OptionsAdapter(context);
        setAdapter(adapter);
        setFocusable(false);
        setDividerHeight(0);
    }
}
