/*
 * Holds a web page screen's complete button, included header binding, progress bar and WebView.
 * They are set once from views a subclass finds.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {

  public final Button completeButton;

  public final HeaderLayoutCommonLeftBase headerLayout;

  public final ProgressBar progressBar;

  public final WebView webView;

  public WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button completeButton, HeaderLayoutCommonLeftBase headerLayout, ProgressBar progressBar,
      FrameLayout webNodeContainer, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeButton = completeButton;
    this.headerLayout = headerLayout;
    // Marks headerLayout as contained in this binding, so the library treats this binding as its
    // parent.
    setContainedBinding(this.headerLayout);
    this.progressBar = progressBar;
    this.webView = webView;
  }
}
