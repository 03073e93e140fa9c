/*
 * Holds the data for one sub-account and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel and the Parcel constructor walk the same fields in the same order. The
 * nested RoleModel travels inside as its own Parcelable, with a matching write and read pair.
 * CREATOR is the entry point Android uses to rebuild instances on the receiving side.
 */
package com.fenvolin.jalbelor.subaccount.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.jalbelor.subaccount.ui.activity.manager.SubAccountManagerViewer;

/**
 * Parcelable carrier for one sub-account row. Every field but actionListener survives a parcel
 * round trip; actionListener comes back as null.
 */
public class SubAccountInfo implements Parcelable {

    public String accountId;
    public String nickName;
    public int status;
    public String userId;
    public String subId;
    public int roleStatus;
    public RoleModel roleModel;
    public SubAccountManagerViewer.SubAccountActionListener actionListener;

    public String telephone;
    public String countryCode;
    public String product;
    public String expire;
    public int totalCount;
    public int idleCount;
    public boolean expiredFlag;

    /**
     * Role details nested in a sub-account; its five fields are written and read in a fixed order,
     * and the two methods below must keep that order in step.
     */
    public static class RoleModel implements Parcelable {
        public String roleDesc;
        public String roleName;
        public int roleId;
        public String shopId;
        public int userCount;

        public RoleModel() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; swapping any two reads
         * would shift every later value onto the wrong field.
         */
        protected RoleModel(Parcel in) {
            this.roleDesc = in.readString();
            this.roleName = in.readString();
            this.roleId = in.readInt();
            this.shopId = in.readString();
            this.userCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.roleDesc);
            dest.writeString(this.roleName);
            dest.writeInt(this.roleId);
            dest.writeString(this.shopId);
            dest.writeInt(this.userCount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<RoleModel> CREATOR = new Parcelable.Creator<RoleModel>() {
            public RoleModel createFromParcel(Parcel source) {
                return new RoleModel(source);
            }

            public RoleModel[] newArray(int size) {
                return new RoleModel[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.nickName);
        dest.writeInt(this.status);
        dest.writeString(this.userId);
        dest.writeString(this.subId);
        dest.writeInt(this.roleStatus);
        // writeParcelable records the class name before the fields, so a null roleModel is allowed
        // and reads back as null.
        dest.writeParcelable(this.roleModel, flags);
        dest.writeString(this.telephone);
        dest.writeString(this.countryCode);
        dest.writeString(this.product);
        dest.writeString(this.expire);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.idleCount);
        // The boolean goes out as one byte, 1 for true and 0 for false, because the constructor
        // reads it back with readByte.
        dest.writeByte(this.expiredFlag ? (byte) 1 : (byte) 0);
    }

    public SubAccountInfo() {
    }

    /**
     * Mirror of writeToParcel: each read must match the write at the same position, so a new field
     * has to be added at the same place in both methods.
     */
    protected SubAccountInfo(Parcel in) {
        this.accountId = in.readString();
        this.nickName = in.readString();
        this.status = in.readInt();
        this.userId = in.readString();
        this.subId = in.readString();
        this.roleStatus = in.readInt();
        // Passing the RoleModel class loader lets the nested object's class be found when the
        // parcel is read in another context.
        this.roleModel = in.readParcelable(RoleModel.class.getClassLoader());
        this.telephone = in.readString();
        this.countryCode = in.readString();
        this.product = in.readString();
        this.expire = in.readString();
        this.totalCount = in.readInt();
        this.idleCount = in.readInt();
        this.expiredFlag = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SubAccountInfo> CREATOR = new Parcelable.Creator<SubAccountInfo>() {
        @Override
        public SubAccountInfo createFromParcel(Parcel source) {
            return new SubAccountInfo(source);
        }

        @Override
        public SubAccountInfo[] newArray(int size) {
            return new SubAccountInfo[size];
        }
    };
}
