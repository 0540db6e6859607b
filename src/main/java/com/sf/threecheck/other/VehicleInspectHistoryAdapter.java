/*
 * Binds ThreeCheckQueryResp records into history rows. Each row shows the vehicle code, the check
 * type with its time, and a blue or red status. When the status is abnormal, the row also shows a
 * detail icon. For dispatch-type lists the row can show one or two barcodes. The checkType field,
 * which the caller sets, decides whether barcodes are shown at all.
 */
package com.sf.threecheck.other;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.StringUtils;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.ui.widget.recyclerview.RecyclerViewHolder;
import com.sf.library.ui.widget.recyclerview.LoadMoreAdapter;
import com.sf.threecheck.R;

public class VehicleInspectHistoryAdapter extends LoadMoreAdapter<ThreeCheckQueryResp, RecyclerViewHolder> {

    /**
     * Compared with VehicleInspectType constants. It defaults to 0, which equals
     * DISPATCH_VEHICLE_INSPECT, so barcode rows can show until the caller sets the collect type.
     */
    private int checkType;

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    @Override
    protected int getLayoutResourceId(int viewType) {
        return R.layout.item_vehicle_inspect_out_history;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ThreeCheckQueryResp t) {
        Context context = holder.itemView.getContext();
        holder.setText(R.id.car_number_textview, t.getVehicleCode());
        // The type label is joined directly to the formatted time with no separator; an unknown
        // type leaves only the time.
        holder.setText(R.id.check_date_textview, t.getCheckTypeString()
                .concat(TimeUtil.formatTime(t.getCheckTime())));
        // getNormal is unboxed here and again below. true gives blue text and hides the detail
        // icon, while false gives red text and shows it.
        holder.setTextColor(R.id.status_textview, t.getNormal() ? ContextCompat.getColor(context, R.color.app_blue) :
                ContextCompat.getColor(AppContext.getContext(), R.color.app_red));
        holder.setText(R.id.status_textview, t.abnormalOrNoString());
        holder.setShown(R.id.detail_imageview, !t.getNormal());
        if(checkType == VehicleInspectType.COLLECT_VEHICLE_INSPECT) {
            holder.setVisible(R.id.layout_below, false);
        } else {
            String barCode = t.getBarcode();
            if (StringUtils.isEmpty(barCode)) {
                holder.setVisible(R.id.layout_below, false);
            } else {
                holder.setVisible(R.id.layout_below, true);
                // A barcode value may hold two codes joined by ";": "A;B" fills the first and
                // second lines, and any further parts are ignored. "A;" splits into just ["A"], so
                // it falls to the single case and is shown whole, as "A;".
                if (barCode.contains(";") && barCode.split(";").length > 1) {
                    String[] barCodes = t.getBarcode().split(";");
                    holder.setVisible(R.id.check_code_second_textview, true);
                    holder.setText(R.id.check_code_first_textview, String.format(AppContext.getContext().getString(R.string.bar_code_first_string), barCodes[0]));
                    holder.setText(R.id.check_code_second_textview, String.format(AppContext.getContext().getString(R.string.bar_code_second_string), barCodes[1]));
                } else {
                    holder.setText(R.id.check_code_first_textview, String.format(AppContext.getContext().getString(R.string.bar_code_first_string), barCode));
                    holder.setVisible(R.id.check_code_second_textview, false);
                }
            }
        }
    }
}
