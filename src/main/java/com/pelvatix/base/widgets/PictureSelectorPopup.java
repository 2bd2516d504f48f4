/*
 * Popup window with three text buttons, loaded from a layout, that report a choice through a
 * listener instead of acting themselves. The constructor inflates the content and wires all three
 * buttons to this class's onClick, which maps the pressed button's id to a type code. Clicking
 * never closes the popup; callers close it through dismissPopup.
 */
package com.pelvatix.base.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.base.R;

public class PictureSelectorPopup extends PopupWindow implements View.OnClickListener {
  private View contentView;
  private PopupWindow popup;
  private TextView takePhotoBtn;
  private TextView pickPictureBtn;
  private TextView cancelBtn;
  private OnPictureSelectListener listener;

  public PictureSelectorPopup(Context context) {
    super(context);

    LayoutInflater inflater = (LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    contentView = inflater.inflate(R.layout.layout_picture_selector, null);
    setContentView(contentView);
    // Self reference kept only so dismissPopup can clear it. Once it is cleared, later
    // dismissPopup calls do nothing, even if the window is shown again.
    popup = this;

    takePhotoBtn = (TextView) contentView.findViewById(R.id.picture_selector_take_photo_btn);
    pickPictureBtn = (TextView) contentView.findViewById(R.id.picture_selector_pick_picture_btn);
    cancelBtn = (TextView) contentView.findViewById(R.id.picture_selector_cancel_btn);

    takePhotoBtn.setOnClickListener(this);
    pickPictureBtn.setOnClickListener(this);
    cancelBtn.setOnClickListener(this);
  }

  public void dismissPopup() {
    if (popup != null && popup.isShowing()) {
      popup.dismiss();
      popup = null;
    }
  }

  /**
   * Type codes sent are 0 for take-photo, 1 for pick-picture and 2 for cancel. With no listener
   * set, every click is ignored.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.picture_selector_take_photo_btn) {
      if (listener != null) {
        listener.onSelect(v, 0);
      }
    } else if (id == R.id.picture_selector_pick_picture_btn) {
      if (listener != null) {
        listener.onSelect(v, 1);
      }
    } else if (id == R.id.picture_selector_cancel_btn) {
      if (listener != null) {
        listener.onSelect(v, 2);
      }
    }
  }

  public void setListener(OnPictureSelectListener listener) {
    this.listener = listener;
  }

  public interface OnPictureSelectListener {

    void onSelect(View selectedView, int type);

  }

}
