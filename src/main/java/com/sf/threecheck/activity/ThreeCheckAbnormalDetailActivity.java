/*
 * Shows the abnormal items of one three-check query result passed in the launching intent.
 * onCreate runs in a fixed order. First the result is read. Its check items are then grouped
 * against a JSON template for that check type, loaded from raw resources. Next the views are found
 * and the grouped lists are handed to a CheckItemAdapter. Finally the plate, barcodes and check
 * type label are filled in. The three collections built by groupCheckItems are what the adapter is
 * built from, so grouping must finish before initViews runs.
 */
package com.sf.threecheck.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.JsonUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.threecheck.R;
import com.sf.threecheck.adapter.CheckItemAdapter;
import com.sf.threecheck.other.CheckItem;
import com.sf.threecheck.other.ThreeCheckItem;
import com.sf.threecheck.other.ThreeCheckQueryResp;
import com.sf.threecheck.other.VehicleInspectItem;
import com.sf.threecheck.other.VehicleInspectItemDetail;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreeCheckAbnormalDetailActivity extends BaseActivity2 {
    private final static String TAG = "ThreeCheckAbnormalDetailActivity";

    private TextView carPlateView;

    private TextView checkTypeView;

    private View barcodeFirstLayout;

    private TextView barcodeFirstView;

    private View barcodeSecondLayout;

    private TextView barcodeSecondView;

    private RecyclerView recyclerView;

    // 三检查询结果
    private ThreeCheckQueryResp queryResp;

    // 异常项目检查项名称
    private List<String> itemNames;

    // 异常项目检查项具体 检查项
    private List<List<CheckItem>> groupedCheckItems;

    // key-具体检查项名称顺序
    private LinkedHashMap<Integer, List<CheckItem>> checkItemMap;

    @Override
    protected int getTitleResId() {
        return R.string.abnormal_detail_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_three_check_abnormal_detail;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentData();
        // If the intent extra is missing, grouping is skipped and the three lists are still null
        // when initViews passes them to the adapter.
        groupCheckItems();
        initViews();
        showCheckInfo();
    }

    private void readIntentData() {
        queryResp = (ThreeCheckQueryResp) getIntent().getSerializableExtra("intent_key_three_check_detail");
    }

    /**
     * Walks the template groups in their JSON order and, for each one, collects the query's check
     * items whose code prefix matches the group code (see isItemMatch). A matching item takes the
     * name of the template detail whose code equals its full code, and is added once for each such
     * detail.
     */
    private void groupCheckItems() {
        if (queryResp == null) {
            Logger.log(TAG, "intent params(ThreeCheckQueryResp) is null !");
        } else {
            List<CheckItem> checkItems = queryResp.getCheckItemList();
            String json = readCheckDataJson(this, queryResp.getCheckType());
            ThreeCheckItem threeCheckItem = JsonUtil.fromJson(json, (TypeToken<ThreeCheckItem>) TypeToken.get(ThreeCheckItem.class));
            ArrayList<VehicleInspectItem> vehicleInspectItems = threeCheckItem.getItems();
            itemNames = new ArrayList<String>();
            groupedCheckItems = new ArrayList<List<CheckItem>>();
            checkItemMap = new LinkedHashMap<Integer, List<CheckItem>>();
            AtomicInteger atomicInteger = new AtomicInteger(0);
            for (int i = 0; i < vehicleInspectItems.size(); i++) {
                VehicleInspectItem vehicleInspectItem = vehicleInspectItems.get(i);
                List<CheckItem> itemDetailList = new ArrayList<CheckItem>();
                for (int j = 0; j < checkItems.size(); j++) {
                    CheckItem checkItem = checkItems.get(j);
                    if (isItemMatch(vehicleInspectItem, checkItem)) {
                        // A group name is recorded the first time any check item matches the group
                        // prefix, before detail codes are compared, and a name is never added
                        // twice.
                        if (!itemNames.contains(vehicleInspectItem.getItemName())) {
                            itemNames.add(vehicleInspectItem.getItemName());
                        }
                        List<VehicleInspectItemDetail> vehicleInspectItemDetails = vehicleInspectItem.getItems();
                        for (int k = 0; k < vehicleInspectItemDetails.size(); k++) {
                            VehicleInspectItemDetail vehicleInspectItemDetail = vehicleInspectItemDetails.get(k);
                            if (vehicleInspectItemDetail.getItemCode().equals(checkItem.getItemCode())) {
                                checkItem.setItemName(vehicleInspectItemDetail.getItemName());
                                itemDetailList.add(checkItem);
                            }
                        }
                    }
                }
                // Only non-empty groups are kept. The map key comes from a counter that is bumped
                // only here, so keys run 0, 1, 2 and equal each list's index in groupedCheckItems;
                // if the second template group matches nothing, the third group gets key 1.
                if (!itemDetailList.isEmpty()) {
                    groupedCheckItems.add(itemDetailList);
                    checkItemMap.put(atomicInteger.getAndIncrement(), itemDetailList);
                }
            }
        }
    }

    /**
     * Collect checks (type "02") compare the group code with the first four characters of the
     * check item code, and every other type with the first six. An item code shorter than that
     * makes substring throw StringIndexOutOfBoundsException.
     */
    private boolean isItemMatch(VehicleInspectItem vehicleInspectItem, CheckItem checkItem) {
        if (queryResp.getCheckType().equals("02")) {
            return vehicleInspectItem.getItemCode().equals(checkItem.getItemCode().substring(0, 4));
        } else {
            return vehicleInspectItem.getItemCode().equals(checkItem.getItemCode().substring(0, 6));
        }
    }

    private void initViews() {

        carPlateView = (TextView) findViewById(R.id.tv_car_plate);

        checkTypeView = (TextView) findViewById(R.id.tv_check_type);

        barcodeFirstLayout = findViewById(R.id.ll_barcode_first_layout);
        barcodeFirstView = (TextView) findViewById(R.id.tv_barcode_first);

        barcodeSecondLayout = findViewById(R.id.ll_barcode_second_layout);
        barcodeSecondView = (TextView) findViewById(R.id.tv_barcode_second);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        CheckItemAdapter checkItemAdapter = new CheckItemAdapter(itemNames, groupedCheckItems, checkItemMap);
        recyclerView.setAdapter(checkItemAdapter);
    }

    private void showCheckInfo() {
        if (queryResp != null) {
            carPlateView.setText(queryResp.getVehicleCode());

            // 非收车检查时，条码由分号分隔为两段
            if (!queryResp.getCheckType().equals("02") && !TextUtils.isEmpty(queryResp.getBarcode())) {
                // A limit of -1 keeps trailing empty segments: "A;B" fills both rows, "A;" puts an
                // empty string in the second row, and "A" fills only the first row and leaves the
                // second text as it was.
                String[] strArray = queryResp.getBarcode().split(";", -1);
                barcodeFirstView.setText(strArray[0]);
                if (strArray.length > 1) {
                    barcodeSecondView.setText(strArray[1]);
                }
            }

            // A type other than 0101, 0102 or 02 leaves the check type label unset. Only the
            // collect type hides the two barcode rows.
            switch (queryResp.getCheckType()) {
                case "0101":
                    checkTypeView.setText(R.string.three_check_day_check);
                    break;
                case "0102":
                    checkTypeView.setText(R.string.three_check_weekday_check);
                    break;
                case "02":
                    checkTypeView.setText(R.string.three_check_collect_check);
                    barcodeFirstLayout.setVisibility(View.GONE);
                    barcodeSecondLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Builds the raw resource name from the check type, so "0101" becomes checkdata_0101, and
     * joins its lines into one string with the line breaks dropped. If no such resource exists,
     * getIdentifier gives 0 and openRawResource throws; that error and any read error are logged
     * and "{}" is returned.
     */
    public String readCheckDataJson(Context context, String checkType) {
        String json = "{}";
        String jsonFileName = "checkdata_" + checkType;
        int jsonFileId = getResources().getIdentifier(jsonFileName, "raw", getPackageName());
        try {
            InputStream in = context.getResources().openRawResource(jsonFileId);
            InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                Log.i("info", line);
                stringBuilder.append(line);
            }
            json = stringBuilder.toString();
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
        return json;
    }
}
