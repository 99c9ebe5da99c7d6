/*
 * Wraps a list of RegisterCarModel entries. The field is named registerDriverList, but its
 * accessors are getRegisterCarList and setRegisterCarList.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterCarListModel implements Serializable {
    /**
     * Starts as an empty list, so the default constructor never yields null. The list constructor
     * and the setter store whatever reference they receive, null included, and the getter returns
     * that same list.
     */
    private ArrayList<RegisterCarModel> registerDriverList = new ArrayList<>();

    public RegisterCarListModel() {

    }

    public RegisterCarListModel(ArrayList<RegisterCarModel> registerDriverList) {
        this.registerDriverList = registerDriverList;
    }

    public ArrayList<RegisterCarModel> getRegisterCarList() {
        return registerDriverList;
    }

    public void setRegisterCarList(ArrayList<RegisterCarModel> registerDriverList) {
        this.registerDriverList = registerDriverList;
    }


}
