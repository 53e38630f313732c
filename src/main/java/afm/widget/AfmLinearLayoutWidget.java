/*
 * A LinearLayout base that inflates the subclass layout into itself and then runs the
 * OnCreateWidget hooks, so the widget is fully built once any constructor returns.
 */
package afm.widget;

import afm.inf.OnCreateWidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AfmLinearLayoutWidget extends LinearLayout implements OnCreateWidget {

    private LayoutInflater mInflater;

    public AfmLinearLayoutWidget(Context context) {
        this(context, null);
    }

    public AfmLinearLayoutWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public AfmLinearLayoutWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This runs inside the superclass constructor chain, before the subclass's field
        // initializers, so subclass overrides must not depend on their own fields being set.
        initAttrsValue(context, attrs, defStyle);
        mInflater = LayoutInflater.from(getContext());
        // With this as the root, the layout is attached as children and inflate returns this view
        // itself.
        View contentView = mInflater.inflate(onCreateRootView(), this);
        initViewMethod(contentView);
    }

    protected void initAttrsValue(Context context, AttributeSet attrs, int defStyle) {
        //解析自定义属性
    }

    @Override
    public void initViewMethod(View contentView) {
		findViews(contentView);
		initObject(0);
		loadData(0);
		setViewAdapter();
		setViewsListener();		
	}

    public LayoutInflater getInflater() {
        return mInflater;
    }

}
