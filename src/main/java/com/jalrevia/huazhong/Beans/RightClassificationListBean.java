/*
 * Holds a list response as three nested serializable value types. The outer object carries a
 * message, a status string and one ResultMapBean. That map carries a total count and a list of
 * CommodityInfoListBean entries, and each entry may point to one CommodityImgBean. No method
 * computes anything: every accessor reads or writes a single field, so data flows in through
 * setters and out through getters. Nested objects and lists are shared by reference, and nothing
 * here checks, copies or synchronizes them, so validation and any cross-thread use are up to the
 * callers.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder. All three fields stay null until set, so callers must null-check resultMap
 * before reading the nested list.
 */
public class RightClassificationListBean implements Serializable {
    /**
     * Single nested payload. Calling the setter again replaces the whole result; nothing is merged
     * with the previous list.
     */
    private ResultMapBean resultMap;
    private String message;
    /**
     * Kept as text, unlike the int status inside each commodity entry. Compare it with equals
     * rather than ==, since two equal strings need not be the same object.
     */
    private String status;

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created without an outer instance, and serializing it does
     * not pull in a RightClassificationListBean. Java serialization succeeds only if the List
     * implementation held in commodityInfoList and every element in it are serializable too.
     */
    public static class ResultMapBean implements Serializable{
        /**
         * Stored apart from commodityInfoList, and nothing here keeps the two in step. A total of
         * 120 can sit beside a list of 20 entries, and total reads 0 both when it was never set
         * and when it was set to 0.
         */
        private int total;
        /**
         * Null until set. A null list and an empty list are different states, so code that
         * iterates the list must handle both.
         */
        private List<CommodityInfoListBean> commodityInfoList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the live list, not a copy. Adding or removing through the returned reference
         * changes what this bean holds.
         */
        public List<CommodityInfoListBean> getCommodityInfoList() {
            return commodityInfoList;
        }

        /**
         * Keeps the caller's list reference as is, so changes the caller later makes to that list
         * show up here as well.
         */
        public void setCommodityInfoList(List<CommodityInfoListBean> commodityInfoList) {
            this.commodityInfoList = commodityInfoList;
        }

        /**
         * One commodity row. Primitive fields default to 0 or false and reference fields to null.
         * For the int, long and double fields, a value that was never set therefore cannot be told
         * apart from an explicit zero.
         */
        public static class CommodityInfoListBean implements Serializable{
            private int changeId;
            /**
             * Optional nested image object. It is null when absent, so check it before calling its
             * getters.
             */
            private CommodityImgBean commodityImg;
            /**
             * soncount and sonnum are separate int fields, and nothing here links or compares
             * them.
             */
            private int soncount;
            private int area;
            private int stopSale;
            /**
             * Held as text, so a code such as "0012" keeps its leading zeros, which an int field
             * would drop.
             */
            private String barCode;
            /**
             * sort, classify, offset, order and limit are all plain strings, even where they hold
             * digits. Any numeric use needs parsing, and parsing fails on null or non-numeric
             * text.
             */
            private String sort;
            private String classify;
            private String offset;
            private String order;
            private String limit;
            private int counter;
            private int validityDays; //有效日期
            private int valDateType;
            /**
             * A String, while retailStdPrice, batchStdPrice and tinyprice are ints. The price-like
             * fields do not share one type, so arithmetic across them needs conversion first.
             */
            private String retailPrice;
            /**
             * Because this name is a lowercase letter followed by an uppercase one, JavaBeans
             * introspection names the property behind getPOutStockLaw and setPOutStockLaw
             * "POutStockLaw", not "pOutStockLaw". Tools that map by field name and tools that map
             * by property name will see different keys. The same holds for fImage, dStd, eName,
             * pTypeClass and uId.
             */
            private String pOutStockLaw;
            private int rx;
            private int tranTimeLimit;
            private int status;
            private int deleted;
            private String permitNoPeriod;
            private int updatetag;
            /**
             * Identifier-like fields mix types: parId, typeId, uId and webId are strings, while
             * changeId and ptypeClassid are ints. Matching across them needs explicit conversion.
             */
            private String parId;
            private String typeId;
            private String md;
            private int costType;
            private int rec;
            private int commRetailPriceLimit;
            private int qxtype;
            private int fImage;
            /**
             * Raw long, stored and returned without conversion. The caller decides how to
             * interpret it, and an unset value reads 0.
             */
            private long addDate;
            private int qxclass;
            private int kindOfQlyCheck;
            private String permitNo;
            private int retailStdPrice;
            private int batchStdPrice;
            private int safeStockDays;
            private int defaultSupplier;
            private String proArea;
            private String ingredient;
            private String manufacturer;
            private String gmpcode;
            private String webUniCode;
            /**
             * A double, unlike most numeric fields here, so fractional values such as 2.5 survive.
             * unitRate2 is a double as well.
             */
            private double unitRate1;
            private int conserve;
            private int flags;
            private String unit3;
            private String unit2;
            private String namePY;
            private String unit1;
            private String sessionId;
            private String ssDM;
            private String tcway;
            private String dStd;
            private String rowIndex;
            private String standard;

            private String chymistryName;
            private int ptypeClassid;
            private String name;
            /**
             * An int, unlike the double unitRate1 and unitRate2, so it cannot hold a fractional
             * value; assigning it from a double would need an explicit cast that drops the
             * fraction.
             */
            private int tinyRate;
            /**
             * Spelled leveal in the field, getter and setter alike. JavaBeans pairing relies on
             * the getLeveal and setLeveal names matching, so renaming only one of them splits the
             * property.
             */
            private int leveal;
            private String ssStatus;
            private String userCode;
            private String type;
            private long editDate; //修改时间
            private int beforeStopDays;
            private String chymistryPY;
            private int color;
            private String comment;
            private String eName;
            private int firstcheck;
            private String fullName;
            private String gmpperiod;
            /**
             * The only boolean field. Its getter uses the is prefix, which JavaBeans allows for a
             * primitive boolean, so the property name stays ifTiny.
             */
            private boolean ifTiny;
            private int ltax;
            private String mzsftype;
            private String pTypeClass;
            private String proareaPY;
            private String pyzjm;
            private int sonnum;
            private String storageCondition;
            private String tinyUnit;
            private int tinyprice;
            private String tradeMark;
            private String typeStatus;
            private String uId;
            private double unitRate2;
            private String useNum;
            private String useWay;
            private int usefulLifeDay;
            private int usefulLifeMonth;
            private String wbzjm;
            private String webId;

            /**
             * Returns the shared image object itself, or null when none was set. Edits made
             * through it change this entry's image as well.
             */
            public CommodityImgBean getCommodityImg() {
                return commodityImg;
            }

            public void setCommodityImg(CommodityImgBean commodityImg) {
                this.commodityImg = commodityImg;
            }

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public int getLeveal() {
                return leveal;
            }

            public void setLeveal(int leveal) {
                this.leveal = leveal;
            }

            public int getTinyRate() {
                return tinyRate;
            }

            public void setTinyRate(int tinyRate) {
                this.tinyRate = tinyRate;
            }

            public int getChangeId() {
                return changeId;
            }

            public void setChangeId(int changeId) {
                this.changeId = changeId;
            }

            public int getSoncount() {
                return soncount;
            }

            public void setSoncount(int soncount) {
                this.soncount = soncount;
            }

            public int getArea() {
                return area;
            }

            public void setArea(int area) {
                this.area = area;
            }

            public int getStopSale() {
                return stopSale;
            }

            public void setStopSale(int stopSale) {
                this.stopSale = stopSale;
            }

            public String getBarCode() {
                return barCode;
            }

            public void setBarCode(String barCode) {
                this.barCode = barCode;
            }

            public String getSort() {
                return sort;
            }

            /**
             * The parameter is named sortX, but it is stored into sort, so getSort and setSort
             * still form one property called sort.
             */
            public void setSort(String sortX) {
                this.sort = sortX;
            }

            public String getClassify() {
                return classify;
            }

            public void setClassify(String classify) {
                this.classify = classify;
            }

            public String getOffset() {
                return offset;
            }

            public void setOffset(String offset) {
                this.offset = offset;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getLimit() {
                return limit;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            public int getCounter() {
                return counter;
            }

            public void setCounter(int counter) {
                this.counter = counter;
            }

            public int getValidityDays() {
                return validityDays;
            }

            public void setValidityDays(int validityDays) {
                this.validityDays = validityDays;
            }

            public int getValDateType() {
                return valDateType;
            }

            public void setValDateType(int valDateType) {
                this.valDateType = valDateType;
            }

            public String getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(String retailPrice) {
                this.retailPrice = retailPrice;
            }

            /**
             * Accessor pair for pOutStockLaw. Under introspection the capital P makes the property
             * name POutStockLaw.
             */
            public String getPOutStockLaw() {
                return pOutStockLaw;
            }

            public void setPOutStockLaw(String pOutStockLaw) {
                this.pOutStockLaw = pOutStockLaw;
            }

            public int getRx() {
                return rx;
            }

            public void setRx(int rx) {
                this.rx = rx;
            }

            public int getTranTimeLimit() {
                return tranTimeLimit;
            }

            public void setTranTimeLimit(int tranTimeLimit) {
                this.tranTimeLimit = tranTimeLimit;
            }

            /**
             * Int status for this entry, separate from the outer response's String status. The two
             * are never compared or synchronized here.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getDeleted() {
                return deleted;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public String getPermitNoPeriod() {
                return permitNoPeriod;
            }

            public void setPermitNoPeriod(String permitNoPeriod) {
                this.permitNoPeriod = permitNoPeriod;
            }

            public int getUpdatetag() {
                return updatetag;
            }

            public void setUpdatetag(int updatetag) {
                this.updatetag = updatetag;
            }

            public String getParId() {
                return parId;
            }

            public void setParId(String parId) {
                this.parId = parId;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getMd() {
                return md;
            }

            public void setMd(String md) {
                this.md = md;
            }

            public int getCostType() {
                return costType;
            }

            public void setCostType(int costType) {
                this.costType = costType;
            }

            public int getRec() {
                return rec;
            }

            public void setRec(int rec) {
                this.rec = rec;
            }

            public int getCommRetailPriceLimit() {
                return commRetailPriceLimit;
            }

            public void setCommRetailPriceLimit(int commRetailPriceLimit) {
                this.commRetailPriceLimit = commRetailPriceLimit;
            }

            public int getQxtype() {
                return qxtype;
            }

            public void setQxtype(int qxtype) {
                this.qxtype = qxtype;
            }

            /**
             * As with getPOutStockLaw, introspection derives the property name FImage from this
             * getter.
             */
            public int getFImage() {
                return fImage;
            }

            public void setFImage(int fImage) {
                this.fImage = fImage;
            }

            public long getAddDate() {
                return addDate;
            }

            public void setAddDate(long addDate) {
                this.addDate = addDate;
            }

            public int getQxclass() {
                return qxclass;
            }

            public void setQxclass(int qxclass) {
                this.qxclass = qxclass;
            }

            public int getKindOfQlyCheck() {
                return kindOfQlyCheck;
            }

            public void setKindOfQlyCheck(int kindOfQlyCheck) {
                this.kindOfQlyCheck = kindOfQlyCheck;
            }

            public String getPermitNo() {
                return permitNo;
            }

            public void setPermitNo(String permitNo) {
                this.permitNo = permitNo;
            }

            public int getRetailStdPrice() {
                return retailStdPrice;
            }

            public void setRetailStdPrice(int retailStdPrice) {
                this.retailStdPrice = retailStdPrice;
            }

            public int getBatchStdPrice() {
                return batchStdPrice;
            }

            public void setBatchStdPrice(int batchStdPrice) {
                this.batchStdPrice = batchStdPrice;
            }

            public int getSafeStockDays() {
                return safeStockDays;
            }

            public void setSafeStockDays(int safeStockDays) {
                this.safeStockDays = safeStockDays;
            }

            public int getDefaultSupplier() {
                return defaultSupplier;
            }

            public void setDefaultSupplier(int defaultSupplier) {
                this.defaultSupplier = defaultSupplier;
            }

            public String getProArea() {
                return proArea;
            }

            public void setProArea(String proArea) {
                this.proArea = proArea;
            }

            public String getIngredient() {
                return ingredient;
            }

            public void setIngredient(String ingredient) {
                this.ingredient = ingredient;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public String getGmpcode() {
                return gmpcode;
            }

            public void setGmpcode(String gmpcode) {
                this.gmpcode = gmpcode;
            }

            public String getWebUniCode() {
                return webUniCode;
            }

            public void setWebUniCode(String webUniCode) {
                this.webUniCode = webUniCode;
            }

            public double getUnitRate1() {
                return unitRate1;
            }

            public void setUnitRate1(double unitRate1) {
                this.unitRate1 = unitRate1;
            }

            public int getConserve() {
                return conserve;
            }

            public void setConserve(int conserve) {
                this.conserve = conserve;
            }

            public int getFlags() {
                return flags;
            }

            public void setFlags(int flags) {
                this.flags = flags;
            }

            public String getUnit3() {
                return unit3;
            }

            public void setUnit3(String unit3) {
                this.unit3 = unit3;
            }

            public String getUnit2() {
                return unit2;
            }

            public void setUnit2(String unit2) {
                this.unit2 = unit2;
            }

            public String getNamePY() {
                return namePY;
            }

            public void setNamePY(String namePY) {
                this.namePY = namePY;
            }

            public String getUnit1() {
                return unit1;
            }

            public void setUnit1(String unit1) {
                this.unit1 = unit1;
            }

            public String getSessionId() {
                return sessionId;
            }

            public void setSessionId(String sessionId) {
                this.sessionId = sessionId;
            }

            public String getSsDM() {
                return ssDM;
            }

            public void setSsDM(String ssDM) {
                this.ssDM = ssDM;
            }

            public String getTcway() {
                return tcway;
            }

            public void setTcway(String tcway) {
                this.tcway = tcway;
            }

            /**
             * Introspection reads this pair as property DStd, not dStd.
             */
            public String getDStd() {
                return dStd;
            }

            public void setDStd(String dStd) {
                this.dStd = dStd;
            }

            public String getRowIndex() {
                return rowIndex;
            }

            public void setRowIndex(String rowIndex) {
                this.rowIndex = rowIndex;
            }

            public String getChymistryName() {
                return chymistryName;
            }

            public void setChymistryName(String chymistryName) {
                this.chymistryName = chymistryName;
            }

            public int getPtypeClassid() {
                return ptypeClassid;
            }

            public void setPtypeClassid(int ptypeClassid) {
                this.ptypeClassid = ptypeClassid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSsStatus() {
                return ssStatus;
            }

            public void setSsStatus(String ssStatus) {
                this.ssStatus = ssStatus;
            }

            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }


            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public long getEditDate() {
                return editDate;
            }

            public void setEditDate(long editDate) {
                this.editDate = editDate;
            }

            public int getBeforeStopDays() {
                return beforeStopDays;
            }

            public void setBeforeStopDays(int beforeStopDays) {
                this.beforeStopDays = beforeStopDays;
            }

            public String getChymistryPY() {
                return chymistryPY;
            }

            public void setChymistryPY(String chymistryPY) {
                this.chymistryPY = chymistryPY;
            }

            public int getColor() {
                return color;
            }

            public void setColor(int color) {
                this.color = color;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            /**
             * Introspection reads this pair as property EName, not eName.
             */
            public String getEName() {
                return eName;
            }

            public void setEName(String eName) {
                this.eName = eName;
            }

            public int getFirstcheck() {
                return firstcheck;
            }

            public void setFirstcheck(int firstcheck) {
                this.firstcheck = firstcheck;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public String getGmpperiod() {
                return gmpperiod;
            }

            public void setGmpperiod(String gmpperiod) {
                this.gmpperiod = gmpperiod;
            }

            /**
             * Uses the is prefix instead of get because the field is a primitive boolean. A
             * wrapper Boolean field would need a get accessor for JavaBeans tools to pair it.
             */
            public boolean isIfTiny() {
                return ifTiny;
            }

            public void setIfTiny(boolean ifTiny) {
                this.ifTiny = ifTiny;
            }

            public int getLtax() {
                return ltax;
            }

            public void setLtax(int ltax) {
                this.ltax = ltax;
            }

            public String getMzsftype() {
                return mzsftype;
            }

            public void setMzsftype(String mzsftype) {
                this.mzsftype = mzsftype;
            }

            /**
             * Introspection reads this pair as property PTypeClass, not pTypeClass.
             */
            public String getPTypeClass() {
                return pTypeClass;
            }

            public void setPTypeClass(String pTypeClass) {
                this.pTypeClass = pTypeClass;
            }

            public String getProareaPY() {
                return proareaPY;
            }

            public void setProareaPY(String proareaPY) {
                this.proareaPY = proareaPY;
            }

            public String getPyzjm() {
                return pyzjm;
            }

            public void setPyzjm(String pyzjm) {
                this.pyzjm = pyzjm;
            }

            public int getSonnum() {
                return sonnum;
            }

            public void setSonnum(int sonnum) {
                this.sonnum = sonnum;
            }

            public String getStorageCondition() {
                return storageCondition;
            }

            public void setStorageCondition(String storageCondition) {
                this.storageCondition = storageCondition;
            }

            public String getTinyUnit() {
                return tinyUnit;
            }

            public void setTinyUnit(String tinyUnit) {
                this.tinyUnit = tinyUnit;
            }

            public int getTinyprice() {
                return tinyprice;
            }

            public void setTinyprice(int tinyprice) {
                this.tinyprice = tinyprice;
            }

            public String getTradeMark() {
                return tradeMark;
            }

            public void setTradeMark(String tradeMark) {
                this.tradeMark = tradeMark;
            }

            public String getTypeStatus() {
                return typeStatus;
            }

            public void setTypeStatus(String typeStatus) {
                this.typeStatus = typeStatus;
            }

            /**
             * Introspection reads this pair as property UId, not uId.
             */
            public String getUId() {
                return uId;
            }

            public void setUId(String uId) {
                this.uId = uId;
            }

            public double getUnitRate2() {
                return unitRate2;
            }

            public void setUnitRate2(double unitRate2) {
                this.unitRate2 = unitRate2;
            }

            public String getUseNum() {
                return useNum;
            }

            public void setUseNum(String useNum) {
                this.useNum = useNum;
            }

            public String getUseWay() {
                return useWay;
            }

            public void setUseWay(String useWay) {
                this.useWay = useWay;
            }

            public int getUsefulLifeDay() {
                return usefulLifeDay;
            }

            public void setUsefulLifeDay(int usefulLifeDay) {
                this.usefulLifeDay = usefulLifeDay;
            }

            public int getUsefulLifeMonth() {
                return usefulLifeMonth;
            }

            public void setUsefulLifeMonth(int usefulLifeMonth) {
                this.usefulLifeMonth = usefulLifeMonth;
            }

            public String getWbzjm() {
                return wbzjm;
            }

            public void setWbzjm(String wbzjm) {
                this.wbzjm = wbzjm;
            }

            public String getWebId() {
                return webId;
            }

            public void setWebId(String webId) {
                this.webId = webId;
            }

            /**
             * Static nested image holder for one commodity. It is serializable, so a commodity
             * entry that references it can be serialized along with it.
             */
            public static class CommodityImgBean implements Serializable{
                /**
                 * Raw long, stored without conversion. It reads 0 when unset.
                 */
                private long createTime;
                private String fileUrl;
                private String fkItemId;
                /**
                 * Stored as an int, while fkItemId is text, so comparing the two needs a
                 * conversion.
                 */
                private int id;
                private String fileType;
                /**
                 * An int, not a boolean, so it can hold values other than 0 and 1. Nothing here
                 * limits its range.
                 */
                private int isDeleted;
                private int num;

                public int getIsDeleted() {
                    return isDeleted;
                }

                public void setIsDeleted(int isDeleted) {
                    this.isDeleted = isDeleted;
                }

                public String getFkItemId() {
                    return fkItemId;
                }

                public void setFkItemId(String fkItemId) {
                    this.fkItemId = fkItemId;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public String getFileUrl() {
                    return fileUrl;
                }

                /**
                 * Stored as given. The string is not parsed, trimmed or checked here.
                 */
                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getFileType() {
                    return fileType;
                }

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }
            }
        }
    }
}
