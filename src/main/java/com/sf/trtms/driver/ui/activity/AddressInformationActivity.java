/*
 * Edits the city and street address of a PersonalInformation passed in the intent, then uploads
 * its document images and the profile. The city picker fills the area button and city code, and
 * the location icon can fill the address. Submitting saves the info to preferences and opens a
 * dialog; confirming it starts a chain of uploads over DocumentType in declaration order. Each
 * successful image upload replaces the stored path with the returned URL and starts the next one.
 * After the last required image, SaveSupplierInfoRequest sends all fields, and on success the info
 * is marked uploaded and the user role is refreshed.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.library.bean.user.PersonalInformation;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.request.BaseRequest;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.model.LocationInfo;
import com.sf.trtms.driver.model.UserRole;
import com.sf.trtms.driver.request.FileUploadRequest;
import com.sf.trtms.driver.support.bean.CityExtResult;
import com.sf.trtms.driver.support.bean.CityResult;
import com.sf.trtms.driver.support.util.AppDirs;
import com.sf.trtms.driver.ui.dialog.MessageDialog;
import com.sf.trtms.driver.ui.dialog.ResultDialog;
import com.sf.trtms.driver.ui.popwindow.CityPickerPopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressInformationActivity extends BaseActivity2 {
    private EditText addressEditText;
    private Button areaButton;
    private PersonalInformation personalInfo = new PersonalInformation();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default instance with the object from the "MyInformation" extra; every
        // later step reads and writes this object.
        personalInfo = (PersonalInformation) getIntent().getSerializableExtra("MyInformation");
        initViews();
    }

    private void initViews() {
        setupLocationIcon();
        setupViews();
    }

    private void setupViews() {
        addressEditText = (EditText) findViewById(R.id.address_text_view);

        areaButton = (Button) findViewById(R.id.area_text_view);
        TextView uploadSubmitButton = (TextView) findViewById(R.id.upload_submit_button);
        // One attributes object is captured here and shared with dimWindowForPopup, which both
        // dims the window and restores it through it.
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        areaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final CityPickerPopupWindow cityPickerPopupWindow = new CityPickerPopupWindow(getApplicationContext());
                cityPickerPopupWindow.setCityPickerListener(new CityPickerPopupWindow.CityPickerListener() {
                    @Override
                    public void onCitySelected(CityExtResult province, CityResult city) {
                        areaButton.setText(getString(R.string.format_province_city, province.getName(), city.getName()));
                        // Only the city code goes into personalInfo; the province name appears
                        // only in the button text.
                        personalInfo.setCityCode(city.getCode());
                    }
                });
                // Gravity.FILL with zero offsets places the popup over the whole decor view.
                cityPickerPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.FILL, 0, 0);

                dimWindowForPopup(cityPickerPopupWindow, layoutParams);

            }
        });

        uploadSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The area text stays empty until a city is picked, so this also requires a city
                // selection.
                if (areaButton.getText().toString().isEmpty() || addressEditText.getText().toString().isEmpty()) {
                    ToastUtil.show(getString(R.string.complete_personal_info));
                    return;
                }

                personalInfo.setAddress(addressEditText.getText().toString());
                // The address is saved locally before the dialog opens, so it is kept even if the
                // user cancels.
                DriverPrefs.savePersonalInformation(getApplicationContext(), personalInfo);

                final MessageDialog dialog = new MessageDialog();
                dialog.setTitleText(getString(R.string.be_patient_for_pending_info));
                dialog.setContentText(getString(R.string.working_days_range));
                dialog.setPositiveButton(getString(R.string.got_it), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uploads always start at DocumentType.ID, the first constant, so the
                        // chain covers the documents in declaration order.
                        uploadDocumentImage(personalInfo, DocumentType.ID);
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.showDialog(getSupportFragmentManager());
            }
        });
    }

    private void dimWindowForPopup(final CityPickerPopupWindow cityPickerPopupWindow, final WindowManager.LayoutParams layoutParams) {
        // Dims the window to half opacity while the picker is open; the dismiss listener sets it
        // back to 1 however the popup is closed.
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);
        cityPickerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * Runs only after all required images are uploaded, so info already holds their returned URLs
     * when the parameters are built.
     */
    private void uploadPersonalInfo(final PersonalInformation info) {
        new SaveSupplierInfoRequest(TransitApplication.getInstance().getApplicationContext())
                .setInfo(info).withProgressMessage(getString(R.string.uploading_personal_info), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        new ResultDialog().showMessage(getSupportFragmentManager(), getString(R.string.upload_personal_info_successed));
                        // The info is marked uploaded and saved again only after the server
                        // accepts it.
                        info.setUploaded(true);
                        DriverPrefs.savePersonalInformation(getApplicationContext(), info);
                        // The role comes from a code stored in preferences and is set on the
                        // application instance after the upload.
                        TransitApplication.getInstance().setUserRole(UserRole.fromCode(DriverPrefs.getLoginUserRole(getApplicationContext())));
                    }
                }).withFailedListener(new FailedListener() {
            @Override
            public void onFailed(String code, String message) {
                ToastUtil.show(message);
            }
        }).withNetworkErrorListener(new NetworkErrorListener() {
            @Override
            public void onNetworkError(String code, String message) {
                ToastUtil.show(message);
            }
        }).sendRequest();
    }

    /**
     * Uploads one document image, then calls itself for the next constant. A failure or network
     * error shows a toast, and a JSONException is only logged; in each of these cases no later
     * upload or profile submit follows.
     */
    private void uploadDocumentImage(final PersonalInformation info, final DocumentType documentType) {

        Logger.log("AddressInformationActiv", getString(R.string.uploading_picture_with_name, documentType.imageType));

        // The path is read from info before the upload, and then the same field is overwritten
        // with the server URL.
        final String imagePath = documentType.getImagePath(info);
        String fileName = new File(imagePath).getName();

        new FileUploadRequest(getApplicationContext())
                .setFile(AppDirs.getUploadFile(imagePath), fileName)
                .withProgressMessage(getString(R.string.uploading_picture_with_name, documentType.imageType), this)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        try {
                            String fileUrl = parseFileUrl(response.data);
                            documentType.setImagePath(info, fileUrl);

                            // Upload the next document until the last required one, then submit the information
                            if (!info.needsHealthCertificate() && documentType != DocumentType.VEHICLE_REVERSE
                                    || info.needsHealthCertificate() && documentType != DocumentType.HEALTH_REVERSE) {
                                // Relies on ordinal order, so reordering the constants changes
                                // which documents are uploaded and when the chain stops.
                                uploadDocumentImage(info, DocumentType.values()[documentType.ordinal() + 1]);
                            } else {
                                uploadPersonalInfo(info);
                            }
                        } catch (JSONException e) {
                            Logger.log("AddressInformationActiv", e);
                        }
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.show(message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        ToastUtil.show(message);
                    }
                })
                .sendRequest();
    }

    private String parseFileUrl(Object responseData) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseData.toString());
        // The response data is turned into a string and parsed as JSON; a missing "fileUrl" key
        // throws JSONException.
        return jsonObject.getString("fileUrl");
    }

    private void setupLocationIcon() {
        findViewById(R.id.location_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the location held by the application instance; it does not start a new
                // location lookup.
                LocationInfo currentLoc = TransitApplication.getInstance().getUserInfo();
                if (currentLoc.isLocateSuccess()) {
                    addressEditText.setText(currentLoc.getAddress());
                } else {
                    ToastUtil.show(getString(R.string.location_failed));
                }
            }
        });
    }

    /**
     * Each constant maps one document side to its getter and setter on PersonalInformation. The
     * declaration order is the upload order, and the health entries must stay last because uploads
     * without a health certificate stop at VEHICLE_REVERSE.
     */
    private enum DocumentType {
        ID(TransitApplication.getInstance().getString(R.string.id_front)) {
            @Override
            public void setImagePath(PersonalInformation info, String imagePath) {
                info.setAttachIdentity(imagePath);
            }

            @Override
            public String getImagePath(PersonalInformation info) {
                return info.getIdentityImagePath();
            }

        },
        ID_REVERSE(TransitApplication.getInstance().getString(R.string.id_reverse)) {
            @Override
            public void setImagePath(PersonalInformation info, String imagePath) {
                info.setAttachIdentityBack(imagePath);
            }

            @Override
            public String getImagePath(PersonalInformation info) {
                return info.getIdentityBackImagePath();
            }

        },
        DRIVEN(TransitApplication.getInstance().getString(R.string.driver_licence_front)) {
            @Override
            public void setImagePath(PersonalInformation info, String imagePath) {
                info.setAttachDrivingLicence(imagePath);
            }

            @Override
            public String getImagePath(PersonalInformation info) {
                return info.getDrivingLicenceImagePath();
            }
        },
        DRIVEN_REVERSE(TransitApplication.getInstance().getString(R.string.driver_licence_reverse)) {
            @Override
            public void setImagePath(PersonalInformation info, String imagePath) {
                info.setAttachDrivingLicenceBack(imagePath);
            }

            @Override
            public String getImagePath(PersonalInformation info) {
                return info.getDrivingLicenceBackImagePath();
            }
        },
        VEHICLE(TransitApplication.getInstance().getString(R.string.driving_licence_front)) {
            @Override
            public void setImagePath(PersonalInformation info, String imagePath) {
                info.setAttachVehicleLicence(imagePath);
            }

            @Override
            public String getImagePath(PersonalInformation info) {
                return info.getVehicleLicenceImagePath();
            }

        },
        VEHICLE_REVERSE(TransitApplication.getInstance().getString(R.string.driving_licence_reverse)) {
            @Override
            public void setImagePath(PersonalInformation info, String imagePath) {
                info.setAttachVehicleLicenceBack(imagePath);
            }

            @Override
            public String getImagePath(PersonalInformation info) {
                return info.getVehicleLicenceBackImagePath();
            }
        },
        HEALTH(TransitApplication.getInstance().getString(R.string.health_certificate_front)) {
            @Override
            public void setImagePath(PersonalInformation info, String imagePath) {
                info.setAttachHealthCertificate(imagePath);
            }

            @Override
            public String getImagePath(PersonalInformation info) {
                return info.getHealthCertificateImagePath();
            }
        },
        HEALTH_REVERSE(TransitApplication.getInstance().getString(R.string.health_certificate_reverse)) {
            @Override
            public void setImagePath(PersonalInformation info, String imagePath) {
                info.setAttachHealthCertificateBack(imagePath);
            }

            @Override
            public String getImagePath(PersonalInformation info) {
                return info.getHealthCertificateBackImagePath();
            }
        };

        /**
         * A readable label taken from string resources through the application instance, used in
         * the log line and the progress message.
         */
        public final String imageType;

        DocumentType(String imageType) {
            this.imageType = imageType;
        }

        public abstract void setImagePath(PersonalInformation info, String imagePath);

        public abstract String getImagePath(PersonalInformation info);
    }

    @Override
    protected int getTitleResId() {
        return R.string.id_information;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_address_information;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    private class SaveSupplierInfoRequest extends BaseRequest {

        private PersonalInformation info;

        public SaveSupplierInfoRequest(Context context) {
            super(context);
        }

        @Override
        protected String initUrl() {
            // A relative endpoint path; BaseRequest handles how it is resolved and sent.
            return "/resource/supplier/saveSupplierInformation";
        }

        @Override
        protected Map<String, Object> initParameters() {
            Map<String, Object> parameters = new HashMap<>();
            // The username comes from preferences, not from the info object.
            parameters.put("username", DriverPrefs.getUserName(TransitApplication.getInstance().getApplicationContext()));
            parameters.put("cityCode", info.getCityCode());
            parameters.put("address", info.getAddress());
            parameters.put("attachIdentity", info.getAttachIdentity());
            parameters.put("attachIdentityBack", info.getAttachIdentityBack());
            parameters.put("attachHealthCertificate", info.getAttachHealthCertificate());
            parameters.put("attachHealthCertificateBack", info.getAttachHealthCertificateBack());
            parameters.put("attachDrivingLicence", info.getAttachDrivingLicence());
            parameters.put("attachDrivingLicenceBack", info.getAttachDrivingLicenceBack());
            parameters.put("attachVehicleLicence", info.getAttachVehicleLicence());
            parameters.put("attachVehicleLicenceBack", info.getAttachVehicleLicenceBack());
            return parameters;
        }

        /**
         * Returns this so it can be chained with the BaseRequest listener calls.
         */
        public SaveSupplierInfoRequest setInfo(PersonalInformation info) {
            this.info = info;
            return this;
        }
    }
}
