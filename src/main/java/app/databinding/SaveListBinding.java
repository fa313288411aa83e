/*
 * Holds a save list screen's title, RecyclerView and save button. They are fixed once in the
 * constructor from views a subclass finds, and ViewDataBinding handles rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SaveListBinding extends ViewDataBinding {

  public final TextView titleText;

  public final RecyclerView recyclerView;

  public final Button saveButton;

  public SaveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, RecyclerView recyclerView, Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
  }
}
