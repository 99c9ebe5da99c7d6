/*
 * Wraps a list of DoubleChooseModel entries in a Serializable holder.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;
import java.util.List;

public class ListChooseModel implements Serializable{
    List<DoubleChooseModel> ListChooseDir;
    DoubleChooseModel model;
    /**
     * Stores the given list reference itself; model is left null.
     */
    public ListChooseModel(List<DoubleChooseModel> listChooseDir) {
        this.ListChooseDir = listChooseDir;
    }

    public List<DoubleChooseModel> getListChooseDir() {
        return ListChooseDir;
    }

    public void setListChooseDir(List<DoubleChooseModel> listChooseDir) {
        ListChooseDir = listChooseDir;
    }
}
