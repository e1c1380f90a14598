package androidx.databinding;

import android.view.View;

import com.evvelor.smartbp.R;
import com.evvelor.smartbp.databinding.AirbpReportBindingImpl;
import com.evvelor.smartbp.databinding.FragmentSettingBindingImpl;
import com.evvelor.smartbp.databinding.ListReportItemBindingImpl;

/**
 * The mapper DataBindingUtil loads: it makes the app's binding for each data-binding layout,
 * known by the root tag "layout/NAME_0" that the layout carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.airbp_report && "layout/airbp_report_0".equals(tag)) {
            return new AirbpReportBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_setting && "layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
        } else if (layoutId == R.layout.list_report_item && "layout/list_report_item_0".equals(tag)) {
            return new ListReportItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/airbp_report_0".equals(tag)) {
            return R.layout.airbp_report;
        } else if ("layout/fragment_setting_0".equals(tag)) {
            return R.layout.fragment_setting;
        } else if ("layout/list_report_item_0".equals(tag)) {
            return R.layout.list_report_item;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
