/*
 * Models a two-level response: a top-level ret and retyy pair plus a list of data entries, each
 * with a kfname and its own list of data2 rows holding prodtype, specmark and planamount. Every
 * value is a String, including planamount, so any arithmetic needs parsing first.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;
import java.util.List;

/**
 * 货源明细
 */
public class SourceDetailListModel implements Serializable {
    /*  ret 返回状态
        retyy 返回原因 */
    private List<data> data;

    public String getRetyy() {
        return retyy;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    private String ret;
    private String retyy;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Returns the held list, which is null until setData runs; check it before iterating.
     */
    public List<SourceDetailListModel.data> getData() {
        return data;
    }

    public void setData(List<SourceDetailListModel.data> data) {
        this.data = data;
    }

    /**
     * The type and the outer field share the name data; the accessors spell the type as
     * SourceDetailListModel.data, which Java resolves to this nested class.
     */
    public static class data {
        private String kfname;

        public String getKfname() {
            return kfname;
        }

        public void setKfname(String kfname) {
            this.kfname = kfname;
        }

        public List<SourceDetailListModel.data.data2> getData2() {
            return data2;
        }

        public void setData2(List<SourceDetailListModel.data.data2> data2) {
            this.data2 = data2;
        }

        private List<data2> data2;

        /**
         * Rows nest inside each data entry, and an entry's data2 list is null until setData2 runs.
         */
        public static class data2 {
            private String prodtype;

            public String getProdtype() {
                return prodtype;
            }

            public void setProdtype(String prodtype) {
                this.prodtype = prodtype;
            }

            public String getSpecmark() {
                return specmark;
            }

            public void setSpecmark(String specmark) {
                this.specmark = specmark;
            }

            public String getPlanamount() {
                return planamount;
            }

            public void setPlanamount(String planamount) {
                this.planamount = planamount;
            }

            private String specmark;
            private String planamount;
        }
    }
}
