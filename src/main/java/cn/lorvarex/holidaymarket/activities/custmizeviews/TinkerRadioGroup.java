package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Keeps at most one RadioButton checked among its children, including one RadioButton nested
 * inside each direct child ViewGroup, and reports the checked id through CheckedChangeCallback.
 */
public class TinkerRadioGroup extends LinearLayout {

  public interface CheckedChangeCallback {
    public void onCheckedIdChanged(TinkerRadioGroup group, int checkId);
  }

  /**
   * -1 means nothing is checked; check(-1) and clearCheck() return the group to this state.
   */
  private int checkedId = -1;
  private CheckedChangeCallback checkedListener;
  /**
   * While true, child check changes are ignored so that unchecking the previous button does not
   * re-enter the listener and overwrite checkedId.
   */
  private boolean suppressCheck = false;

  private CompoundButton.OnCheckedChangeListener childCheckListener;

  private HierarchyListener hierarchyListener;

  private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
      // Unchecking the previous button fires this listener again for that button; the flag makes
      // that nested call a no-op.
      if (!suppressCheck) {
        suppressCheck = true;

        // Prevent listeners from called during temp state clear
        if (checkedId != -1) {
          setButtonChecked(checkedId, false);
        }

        // Reset the flag
        suppressCheck = false;

        // Set the correct state
        int id = v.getId();
        // This runs for both checking and unchecking, so the id of whichever button changed is
        // recorded.
        setCheckedId(id);
      }
    }
  }

  /**
   * Views that are missing or are not RadioButtons are skipped, so a stale id does nothing.
   */
  private void setButtonChecked(int checkedId, boolean isChecked) {
    View radioButton = findViewById(checkedId);
    if (radioButton != null && radioButton instanceof RadioButton)  {
      ((RadioButton)radioButton).setChecked(isChecked);
    }
  }

  /**
   * Wraps any listener passed to setOnHierarchyChangeListener, so the group's own wiring of child
   * buttons still runs.
   */
  private class HierarchyListener implements OnHierarchyChangeListener{
    private OnHierarchyChangeListener listener;

    @Override
    public void onChildViewAdded(View view, View view1) {
      // Only direct children are handled; a view added deeper in the tree reports a different
      // parent.
      if (view == TinkerRadioGroup.this && view1 instanceof RadioButton) {
        // Add id if needed
        if (view1.getId() == -1) {
          // findViewById needs an id to locate the button later, so a button with no id gets its
          // hash code as its id.
          view1.setId(view1.hashCode());
        }

        RadioButton radioButton = (RadioButton)view1;
        radioButton.setOnCheckedChangeListener(childCheckListener);
      }
      else if (view == TinkerRadioGroup.this && view1 instanceof ViewGroup)
      {
        RadioButton radioButton = findRadioButton((ViewGroup)view1);
        // findRadioButton returns null for a ViewGroup with no RadioButton inside, and this line
        // would then throw.
        if (radioButton.getId() == -1)
        {
          radioButton.setId(radioButton.hashCode());
        }
        radioButton.setOnCheckedChangeListener(childCheckListener);
      }

      if (listener != null) {
        listener.onChildViewAdded(view, view1);
      }
    }

    @Override
    public void onChildViewRemoved(View view, View view1) {
      if (view == TinkerRadioGroup.this && view1 instanceof RadioButton) {
        ((RadioButton)view1).setOnCheckedChangeListener(null);
      }
      else if (view == TinkerRadioGroup.this && view1 instanceof ViewGroup)
      {
        RadioButton radioButton = findRadioButton((ViewGroup)view1);
        radioButton.setOnCheckedChangeListener(null);
      }

      if (listener != null) {
        listener.onChildViewRemoved(view, view1);
      }
    }
  }

  /**
   * Searches depth-first and returns the last RadioButton found in child order, or null if there
   * is none.
   */
  public RadioButton findRadioButton(ViewGroup groupView)
  {
    RadioButton button = null;
    int childCount = groupView.getChildCount();
    for (int i= 0; i<childCount; i++)
    {
      if (groupView.getChildAt(i) instanceof RadioButton)
      {
        button = (RadioButton)groupView.getChildAt(i);
      }
      else if (groupView.getChildAt(i) instanceof ViewGroup)
      {
        RadioButton nested = this.findRadioButton((ViewGroup)groupView.getChildAt(i));
        if (nested != null)
        {
          button = nested;
        }
      }
    }
    return button;
  }

  public TinkerRadioGroup(Context context) {
    super(context);
    setOrientation(VERTICAL);
    initListeners();
  }

  public TinkerRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    initListeners();
  }

  private void initListeners()
  {
    childCheckListener = new CheckedChangeListener();
    hierarchyListener = new HierarchyListener();
    // Uses super so that the override below does not take the group's own listener out of place.
    super.setOnHierarchyChangeListener(hierarchyListener);
  }

  @Override
  public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener)
  {
    // The caller's listener is chained behind the group's listener rather than replacing it.
    hierarchyListener.listener = listener;
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // checkedId is populated if one of the radio buttons is checked when inflating, so override the cached value.
    if (checkedId != -1) {
      suppressCheck = true;
      setButtonChecked(checkedId, true);
      suppressCheck = false;
      setCheckedId(checkedId);
    }
  }

  @Override
  public void addView(View view, int index, ViewGroup.LayoutParams params) {
    // Runs before super.addView, so the child is not yet attached and setButtonChecked can only
    // reach buttons already in the group.
    if (view instanceof RadioButton) {
      final RadioButton button = (RadioButton)view;
      if (button.isChecked()) {
        suppressCheck = true;
        if (checkedId != -1) {
          setButtonChecked(checkedId, false);
        }
        suppressCheck = false;
        setCheckedId(button.getId());
      }
    }
    else if (view instanceof ViewGroup)
    {
      final RadioButton button = this.findRadioButton((ViewGroup)view);
      // Throws if the ViewGroup contains no RadioButton.
      if (button.isChecked()) {
        suppressCheck = true;
        if (checkedId != -1) {
          setButtonChecked(checkedId, false);
        }
        suppressCheck = false;
        setCheckedId(button.getId());
      }
      // A tap anywhere on the wrapper row is passed on to its inner button.
      view.setOnClickListener(new RadioGroupItemClickListener(this, button));
    }
    super.addView(view, index, params);
  }

  public void check(int id) {
    // don't even bother
    if (id != -1 && (id == checkedId)) {
      return;
    }

    if (checkedId != -1) {
      setButtonChecked(checkedId, false);
    }

    if (id != -1) {
      setButtonChecked(id, true);
    }

    setCheckedId(id);
  }

  /**
   * The callback fires on every call, even when the id is unchanged.
   */
  private void setCheckedId(int id) {
    checkedId = id;
    if (checkedListener != null) {
      checkedListener.onCheckedIdChanged(this, checkedId);
    }
  }

  public int getCheckedRadioButtonId() {
    return checkedId;
  }

  public void clearCheck() {
    check(-1);
  }

  public void setOnCheckedChangeListener(CheckedChangeCallback listener) {
    this.checkedListener = listener;
  }

  @Override
  public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return createLayoutParams(attrs);
  }

  public TinkerRadioGroup.LayoutParams createLayoutParams(AttributeSet attrs)
  {
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Only this class's LayoutParams are accepted; other params are converted through
    // generateLayoutParams.
    return p instanceof TinkerRadioGroup.LayoutParams;
  }

  @Override
  protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
    return new TinkerRadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  public static class LayoutParams extends LinearLayout.LayoutParams {

    /**
     * Creates a new set of layout parameters with the specified width, height
     * and weight.
     *
     * @param width  Pixel value, or {@link android.view.ViewGroup.LayoutParams#MATCH_PARENT},
     *               or {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
     * @param height Pixel value, or {@link android.view.ViewGroup.LayoutParams#MATCH_PARENT},
     *               or {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
     * @param weight Indicates how much of the extra space in the LinearLayout
     *               will be allocated to the view associated with these LayoutParams. Specify
     *               0 if the view should not be stretched. Otherwise the extra pixels
     *               will be pro-rated among all views whose weight is greater than 0.
     */
    public LayoutParams(int width, int height, float weight) {
      super(width, height, weight);
    }

    /**
     * Creates a new set of layout parameters. The values are extracted from
     * the supplied attributes set and context. The XML attributes mapped
     * to this set of layout parameters are:
     * <p/>
     * <ul>
     * <li><code>layout_width</code>: the width, either an exact value,
     * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}, or
     * {@link android.view.ViewGroup.LayoutParams#MATCH_PARENT}</li>
     * <li><code>layout_height</code>: the height, either an exact value,
     * {@link android.view.ViewGroup.LayoutParams#WRAP_CONTENT}, or
     * {@link android.view.ViewGroup.LayoutParams#MATCH_PARENT}</li>
     * <li><code>layout_weight</code>: specifies how much of the extra space
     * in the layout should be allocated to the view associated with these
     * LayoutParams. Specify 0 if the view should not be stretched. Otherwise
     * the extra pixels will be pro-rated among all views whose weight is
     * greater than 0.</li>
     * <li><code>layout_margin</code>: specifies the extra space left
     * around the view, both inside the margins and outside the boundaries
     * of the container</li>
     * <li><code>layout_marginBottom</code>: specifies the extra space left
     * around the view below the view content, both inside the margin and
     * outside the boundaries of the container</li>
     * <li><code>layout_marginTop</code>: specifies the extra space left
     * around the view above the view content, both inside the margin and
     * outside the boundaries of the container</li>
     * <li><code>layout_gravity</code>: specifies how the view should be
     * positioned inside of its enclosing container</li>
     * </ul>
     *
     * @param c the application environment
     * @param attrs the set of attributes to fetch values from
     */
    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(ViewGroup.LayoutParams p) {
      super(p);
    }

    public LayoutParams(MarginLayoutParams source) {
      super(source);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setBaseAttributes(TypedArray a,
                                     int widthAttr, int heightAttr) {

      // A missing layout_width or layout_height defaults to WRAP_CONTENT instead of throwing, so
      // children may leave them out in XML.
      if (a.hasValue(widthAttr)) {
        width = a.getLayoutDimension(widthAttr, "layout_width");
      } else {
        width = WRAP_CONTENT;
      }

      if (a.hasValue(heightAttr)) {
        height = a.getLayoutDimension(heightAttr, "layout_height");
      } else {
        height = WRAP_CONTENT;
      }
    }
  }
}
