/*
 * Carries one role and its permission tree across Parcel boundaries. Each PermissionModel node
 * keeps its children in childList. writeTypedList and createTypedArrayList recurse through
 * CREATOR, so the whole tree is flattened and rebuilt depth first. Only the identity and ownership
 * fields travel; the per-node UI state fold, bPartSelected and mSecondAdapter comes back at its
 * defaults (false, false, null).
 */
package com.fenvolin.jalbelor.subaccount.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.lib.design.adapter.recycler.tagadapter.TagAdapter;

import java.util.ArrayList;

public class SubPermissionInfo implements Parcelable {

    public String roleId;
    public String roleName;
    /**
     * Boxed so it can hold three states, true, false or null, and writeToParcel encodes all three.
     */
    public Boolean own;
    public String roleDesc;
    public String shopId;

    public Boolean getOwn() {
        return own;
    }

    public void setOwn(Boolean own) {
        this.own = own;
    }

    public ArrayList<PermissionModel> authModelList = new ArrayList<PermissionModel>();

    /**
     * A tree node whose children are held in childList, nesting to any depth.
     */
    public static class PermissionModel implements Parcelable, Cloneable {

        public boolean fold = false;
        public String authId;
        public String authName;
        public String authType;
        public boolean own;
        public ArrayList<PermissionModel> childList = new ArrayList<>();
        public boolean bPartSelected;
        public TagAdapter<String> mSecondAdapter;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.authId);
            dest.writeString(this.authName);
            dest.writeString(this.authType);
            dest.writeByte(this.own ? (byte) 1 : (byte) 0);
            // Each child is written through its own writeToParcel, which recurses down the tree.
            dest.writeTypedList(this.childList);
        }

        public PermissionModel() {
        }

        /**
         * A copy of this node's fields; the list stays shared until the copy is given its own.
         */
        public PermissionModel copy() {
            try {
                return (PermissionModel) clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen because the class implements Cloneable, so Object.clone does not
                // throw here; the AssertionError marks this branch as unreachable.
                throw new AssertionError(e);
            }
        }

        protected PermissionModel(Parcel in) {
            this.authId = in.readString();
            this.authName = in.readString();
            this.authType = in.readString();
            this.own = in.readByte() != 0;
            // Replaces the list made by the field initialiser with one rebuilt from the parcel;
            // createTypedArrayList returns null if a null list was written.
            this.childList = in.createTypedArrayList(PermissionModel.CREATOR);
        }

        public static final Parcelable.Creator<PermissionModel> CREATOR = new Parcelable.Creator<PermissionModel>() {
            @Override
            public PermissionModel createFromParcel(Parcel source) {
                return new PermissionModel(source);
            }

            @Override
            public PermissionModel[] newArray(int size) {
                return new PermissionModel[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        // Three-way code in one byte: null becomes 0, true becomes 1 and false becomes 2, so null
        // stays distinct from false.
        dest.writeByte(this.own == null ? 0 : this.own ? (byte) 1 : (byte) 2);
        dest.writeString(this.roleDesc);
        dest.writeString(this.shopId);
        dest.writeTypedList(this.authModelList);
    }

    public SubPermissionInfo() {
    }

    protected SubPermissionInfo(Parcel in) {
        this.roleId = in.readString();
        this.roleName = in.readString();
        byte tmpOwn = in.readByte();
        // Decodes the byte from writeToParcel: 0 gives null, 1 gives true, and 2 gives false
        // because 2 == 1 is false.
        this.own = tmpOwn == 0 ? null : tmpOwn == 1;
        this.roleDesc = in.readString();
        this.shopId = in.readString();
        this.authModelList = in.createTypedArrayList(PermissionModel.CREATOR);
    }

    public static final Parcelable.Creator<SubPermissionInfo> CREATOR = new Parcelable.Creator<SubPermissionInfo>() {
        @Override
        public SubPermissionInfo createFromParcel(Parcel source) {
            return new SubPermissionInfo(source);
        }

        @Override
        public SubPermissionInfo[] newArray(int size) {
            return new SubPermissionInfo[size];
        }
    };
}
