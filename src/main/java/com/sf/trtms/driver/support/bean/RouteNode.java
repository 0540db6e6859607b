/*
 * Holds one node on a transport task's route as a serializable bean and turns it into display
 * text. findAddress switches on operateType. For types 0 to 5 it reports the GPS result from the
 * coordinates and address. For types 20 to 27 it builds text from obj, from three shared
 * string-array lists, from the signed-in account in DriverPrefs and, for type 22 only, from the
 * passed task. compareTo orders nodes by operateTm, so sorting runs from the earliest operation to
 * the latest.
 */
package com.sf.trtms.driver.support.bean;

import android.text.TextUtils;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 运输任务的路线节点
 */
public class RouteNode implements Serializable, Comparable<RouteNode> {

	/**
	 * 异常列表
	 */
	private static List<String> exceptions = Arrays.asList(AppContext.getContext().getResources()
			.getStringArray(R.array.exception_type_list));
	/**
	 * 换车审核状态描述
	 */
	private static List<String> changeAuditDescrips = Arrays.asList(AppContext.getContext().getResources()
			.getStringArray(R.array.change_audit_description_list));

	/**
	 * Loaded once when the class is initialised and shared by all instances; as a static field it
	 * is not serialized. findAddress indexes it directly by approval status, so status 0 reads the
	 * first entry.
	 */
	private static List<String> applyStopDescrips = Arrays.asList(AppContext.getContext().getResources()
			.getStringArray(R.array.apply_stop_description_list));

	/**
	 * 每个节点的父方ID
	 */
	private String driverTaskId;

	/**
	 * 每个节点的子方ID
	 */
	private String childTaskId;

	/**
	 * 每个节点的操作时间
	 */
	private Long operateTm;

	/**
	 * 计划发车时间
	 */
	private Long planSendTime;

	/**
	 * 预计到达时间
	 */
	private Long planArriveTime;

	/**
	 * 动作点类型
	 */
	private Integer operateType;

	private String deptCode;

	/**
	 * 运输段编码
	 */
	private String thruSeqCode;

	/**
	 * 任务动作点类型
	 */
	private Integer taskOperateType;

	/**
	 * 经纬度
	 */
	private Double longitude;
	private Double latitude;

	/**
	 * 是否在GPS范围内
	 */
	private int isInGpsScope;

	/**
	 * findAddress compares this with 2 to pick the _hk fuel strings for operate type 21; any other
	 * value picks the plain ones.
	 */
	private int moneyType;

	private String addressId;

	/**
	 * When the coordinates are valid, a null or empty value makes findAddress show
	 * gps_locate_success_no_address instead.
	 */
	private String address;

	/**
	 * Read by every branch of findAddress for types 20 to 25 and 27, so it must be set for those
	 * types; type 26 does not touch it.
	 */
	private TaskBusinessInfo obj;

	public String getDriverTaskId() {
		return driverTaskId;
	}

	public void setDriverTaskId(String driverTaskId) {
		this.driverTaskId = driverTaskId;
	}

	public String getChildTaskId() {
		return childTaskId;
	}

	public void setChildTaskId(String childTaskId) {
		this.childTaskId = childTaskId;
	}

	public Long getOperateTm() {
		return operateTm;
	}

	public void setOperateTm(Long operateTm) {
		this.operateTm = operateTm;
	}

	public Long getPlanArriveTime() {
		return planArriveTime;
	}

	public void setPlanArriveTime(Long planArriveTime) {
		this.planArriveTime = planArriveTime;
	}

	public Long getPlanSendTime() {
		return planSendTime;
	}

	public void setPlanSendTime(Long planSendTime) {
		this.planSendTime = planSendTime;
	}

	public Integer getOperateType() {
		return operateType;
	}

	public void setOperateType(Integer operateType) {
		this.operateType = operateType;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public TaskBusinessInfo getObj() {
		return obj;
	}

	public void setObj(TaskBusinessInfo obj) {
		this.obj = obj;
	}

	public String getThruSeqCode() {
		return thruSeqCode;
	}

	public void setThruSeqCode(String thruSeqCode) {
		this.thruSeqCode = thruSeqCode;
	}

	public Integer getTaskOperateType() {
		return taskOperateType;
	}

	public void setTaskOperateType(Integer taskOperateType) {
		this.taskOperateType = taskOperateType;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public int getIsInGpsScope() {
		return isInGpsScope;
	}

	public void setIsInGpsScope(int isInGpsScope) {
		this.isInGpsScope = isInGpsScope;
	}

	public int getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(int moneyType) {
		this.moneyType = moneyType;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	/**
	 * Operate types outside the listed cases leave the result as an empty string. operateType must
	 * be non-null because the switch unboxes it.
	 */
	public String findAddress(RouteInfo.BaseInfo task) {
		String r = "";
		switch (operateType) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			// A coordinate at or below zero counts as a failed fix, e.g. (0.0, 22.5) gives
			// gps_locate_fail. Both coordinates are unboxed here, so both must be non-null.
			if (longitude <= 0d || latitude <= 0d) { // 经纬度0，失败
				r = AppContext.getContext().getResources().getString(R.string.gps_locate_fail);
			} else {
				r = TextUtils.isEmpty(address) ? AppContext.getContext().getResources()
						.getString(R.string.gps_locate_success_no_address) : address;
			}

			break;

		case 20:
			// Types are 1-based: type 1 reads index 0, so the type must lie between 1 and the list
			// size.
			r = exceptions.get(obj.getType() - 1) + ": " + obj.getDescription();
			break;

		case 21:
			// isFuelPoint 0 selects the fixed strings and any other value the unfixed ones; each
			// fills in the total amount.
			if (obj.getIsFuelPoint() == 0) {
				r = moneyType == 2 ? String.format(AppContext.getContext().getResources()
						.getString(R.string.add_fuel_fixed_hk), obj.getTotalAmount())
						: String.format(AppContext.getContext().getResources().getString(R.string.add_fuel_fixed),
								obj.getTotalAmount());
			} else {
				r = moneyType == 2 ? String.format(AppContext.getContext().getResources()
						.getString(R.string.add_fuel_unfixed_hk), obj.getTotalAmount())
						: String.format(AppContext.getContext().getResources().getString(R.string.add_fuel_unfixed),
								obj.getTotalAmount());
			}

			break;

		case 22:
			// If the signed-in account is the task's main driver, the text names the old employee
			// code; otherwise it names the new one.
			if (DriverPrefs.getDriverAccount(AppContext.getContext()).equals(task.getMainDriverAccount())) {
				r = String.format(AppContext.getContext().getResources().getString(R.string.change_shift_description),
						obj.getOldEmpCode());
			} else {
				r = String.format(AppContext.getContext().getResources().getString(R.string.change_shift_description_2),
						obj.getNewEmpCode());
			}

			break;

		case 23:
			// The checks run in order: a normal swap wins, then check status 2. Other statuses
			// fall to the 1-based audit list, so status 1 reads index 0 and status 3 reads index
			// 2.
			if (obj.isNormalSwapVehicle()) {
				r = AppContext.getContext().getResources().getString(R.string.swap_vehicle_normal) + ": "
						+ obj.getChangeVehicle();
			} else if (obj.getChangeCheckStatus() == 2) {
				r = AppContext.getContext().getResources().getString(R.string.swap_vehicle_abnormal) + ": "
						+ obj.getChangeVehicle();
			} else {
				r = changeAuditDescrips.get(obj.getChangeCheckStatus() - 1);
			}

			break;

		case 24:
			r = applyStopDescrips.get(obj.getApprovalStatus());
			break;

		case 25:
			r = String.format(AppContext.getContext().getResources().getString(R.string.charge_fixed), obj.getTotalAmount());
			break;
		case 26:
			r = AppContext.getContext().getResources().getString(R.string.already_upload_proof);
			break;
		case 27: // 交接班
			// A null hand status, or any status other than 1 or 2, leaves the result empty.
			if (obj.getHandStatus() == null) {
				break;
			}

			// For status 1 and status 2 the text depends on who is signed in. The driver handing
			// over sees the taking-over driver's name; anyone else sees the handing-over driver's
			// name.
			if (obj.getHandStatus() == 1) { // 新班组司机未接收
				if (obj.getHandOverDriverAccount().equals(DriverPrefs.getDriverAccount(AppContext.getContext()))) {
					r = String.format(AppContext.getContext().getString(R.string.you_has_change_shift_wait),
							obj.getTakeOverDriverName());
				} else {
					r = String.format(AppContext.getContext().getString(R.string.you_need_take_shift),
							obj.getHandOverDriverName());
				}
			} else if (obj.getHandStatus() == 2) { // 新班组司机已接收
				if (obj.getHandOverDriverAccount().equals(DriverPrefs.getDriverAccount(AppContext.getContext()))) {
					r = String.format(AppContext.getContext().getString(R.string.you_has_change_shift_already_take),
							obj.getTakeOverDriverName());
				} else {
					r = String.format(AppContext.getContext().getString(R.string.you_already_take_shift),
							obj.getHandOverDriverName());
				}
			}
			break;
		}
		return r;
	}

	@Override
	public int compareTo(RouteNode another) {
		// Both values are unboxed, so neither may be null. For example, 100 against 200 gives -1,
		// 200 against 200 gives 0, and 300 against 200 gives 1.
		return (getOperateTm() < another.getOperateTm()) ? -1 : (getOperateTm().equals(another.getOperateTm()) ? 0 : 1);
	}
}
