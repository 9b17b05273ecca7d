/*
 * Holds one drug record as a flat set of private fields, each read and written only through its
 * own getter and setter, with no logic, validation or link between fields. There is no
 * constructor, so a new instance starts with every numeric field at 0, the boolean at false and
 * every String at null. It is filled by calling setters in any order. Dates are kept as long
 * values, prices are split between one double and several int fields, and unit names and unit
 * rates are separate fields that the class never relates. Java serialization can write the whole
 * record because every field is a primitive or a String.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping a field changes that value, and bytes written with the earlier
 * shape then fail to read back with an InvalidClassException.
 */
public class DrugInfoBean implements Serializable {

    /**
     * counter, deleted and conserve are ints, not booleans, so any int is accepted. A fresh bean
     * reads 0 for each, which cannot be told apart from a value explicitly set to 0.
     */
    private int counter;
    private int deleted;
    private int conserve;
    private int tinyRate;
    private int costType;

    /**
     * Useful life is held as two separate ints, one named for days and one for months. The class
     * neither converts between them nor checks which one is filled, so a reader has to look at
     * both.
     */
    private int usefulLifeDay;
    private int usefulLifeMonth;
    /**
     * addDate and editDate are the only long fields. Their unit and epoch are not fixed by this
     * class, which stores whatever number the setter receives.
     */
    private long addDate;
    private String gmpperiod;
    private int changeId;
    /**
     * Identifier-like fields are split by type: parId, webId, typeId, uId and rowIndex are Strings
     * and compare with equals, while changeId, rec and ptypeClassid are ints and compare with ==.
     */
    private String parId;
    private String proArea;
    private int qxclass;
    private String tinyUnit;
    private String eName;
    private String webId;
    private int rec;
    private long editDate;
    private int tranTimeLimit;
    private int qxtype;
    private String fullName;
    private String barCode;
    private String proareaPY;
    private String useWay;
    /**
     * The three unit names are independent Strings with no ordering enforced. Any of them stays
     * null if its setter is never called.
     */
    private String unit1;
    private String unit2;
    private String unit3;
    private String gmpcode;
    private String userCode;
    private int beforeStopDays;


    private String rowIndex;
    private String standard;
    private int leveal;
    /**
     * unitRate1 and unitRate2 are doubles, so they carry fractions with binary floating-point
     * rounding; for example, 0.1 is not stored exactly, and equality checks on these values can
     * fail.
     */
    private double unitRate1;
    private double unitRate2;
    private String permitNo;
    private String name;
    private int commRetailPriceLimit;
    private int sonnum;
    /**
     * retailStdPrice, batchStdPrice and tinyprice are ints, whereas retailPrice is a double. A
     * value such as 12.5 survives only in retailPrice, and casting it into one of the int price
     * fields drops the .5.
     */
    private int retailStdPrice;
    private String typeId;
    private String storageCondition;
    private int status;
    private String classify;
    private int safeStockDays;
    private int color;
    private String comment;
    private int firstcheck;
    private int rx;
    private int flags;
    private String pOutStockLaw;
    private boolean ifTiny;
    private String manufacturer;
    private int kindOfQlyCheck;
    private double retailPrice;
    private int fImage;
    private String mzsftype;
    private String useNum;
    private int defaultSupplier;
    private String ssDM;
    private int stopSale;
    private int updatetag;
    private String ingredient;
    private String typeStatus;
    private int soncount;

    private String namePY;
    private int tinyprice;
    private String webUniCode;
    private String uId;
    private String chymistryName;
    private String pyzjm;
    private int ptypeClassid;

    private String permitNoPeriod;
    private String md;

    private int valDateType;
    private int validityDays;
    private int area;
    private int batchStdPrice;
    private int ltax;


    private String wbzjm;

    private String dStd;//目录
    private String tcway;//排残方法

    private String ssStatus;//是否双超单
    private String tradeMark;

    private String chymistryPY;
    private String type;

    /**
     * Every accessor below returns or overwrites its field directly, with no validation,
     * conversion or notification. Setters accept any value, including negative numbers and null
     * Strings.
     */
    public int getTinyRate() {
        return tinyRate;
    }

    public void setTinyRate(int tinyRate) {
        this.tinyRate = tinyRate;
    }

    public int getBeforeStopDays() {
        return beforeStopDays;
    }

    public void setBeforeStopDays(int beforeStopDays) {
        this.beforeStopDays = beforeStopDays;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public String getChymistryPY() {
        return chymistryPY;
    }

    public void setChymistryPY(String chymistryPY) {
        this.chymistryPY = chymistryPY;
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

    public int getRec() {
        return rec;
    }

    public void setRec(int rec) {
        this.rec = rec;
    }

    public int getChangeId() {
        return changeId;
    }

    public void setChangeId(int changeId) {
        this.changeId = changeId;
    }

    public int getKindOfQlyCheck() {
        return kindOfQlyCheck;
    }

    public void setKindOfQlyCheck(int kindOfQlyCheck) {
        this.kindOfQlyCheck = kindOfQlyCheck;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * type and typeId are distinct String fields with separate accessors. Setting one leaves the
     * other unchanged.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTradeMark() {
        return tradeMark;
    }

    public void setTradeMark(String tradeMark) {
        this.tradeMark = tradeMark;
    }

    public int getUsefulLifeDay() {
        return usefulLifeDay;
    }

    public void setUsefulLifeDay(int usefulLifeDay) {
        this.usefulLifeDay = usefulLifeDay;
    }

    public String getGmpperiod() {
        return gmpperiod;
    }

    public void setGmpperiod(String gmpperiod) {
        this.gmpperiod = gmpperiod;
    }

    public String getMzsftype() {
        return mzsftype;
    }

    public void setMzsftype(String mzsftype) {
        this.mzsftype = mzsftype;
    }

    public String getPermitNo() {
        return permitNo;
    }

    public void setPermitNo(String permitNo) {
        this.permitNo = permitNo;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getGmpcode() {
        return gmpcode;
    }

    public void setGmpcode(String gmpcode) {
        this.gmpcode = gmpcode;
    }

    public int getValidityDays() {
        return validityDays;
    }

    public void setValidityDays(int validityDays) {
        this.validityDays = validityDays;
    }

    public int getQxclass() {
        return qxclass;
    }

    public void setQxclass(int qxclass) {
        this.qxclass = qxclass;
    }

    public String getProareaPY() {
        return proareaPY;
    }

    public void setProareaPY(String proareaPY) {
        this.proareaPY = proareaPY;
    }

    public int getQxtype() {
        return qxtype;
    }

    public void setQxtype(int qxtype) {
        this.qxtype = qxtype;
    }

    public String getUseWay() {
        return useWay;
    }

    public void setUseWay(String useWay) {
        this.useWay = useWay;
    }

    public int getTranTimeLimit() {
        return tranTimeLimit;
    }

    public void setTranTimeLimit(int tranTimeLimit) {
        this.tranTimeLimit = tranTimeLimit;
    }

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public int getSafeStockDays() {
        return safeStockDays;
    }

    public void setSafeStockDays(int safeStockDays) {
        this.safeStockDays = safeStockDays;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getProArea() {
        return proArea;
    }

    public void setProArea(String proArea) {
        this.proArea = proArea;
    }

    public int getFirstcheck() {
        return firstcheck;
    }

    public void setFirstcheck(int firstcheck) {
        this.firstcheck = firstcheck;
    }

    public int getRx() {
        return rx;
    }

    public void setRx(int rx) {
        this.rx = rx;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * The field's second letter is uppercase, which gives the accessor name getPOutStockLaw. The
     * JavaBeans introspector keeps a name whose first two letters are both uppercase unchanged. A
     * property-based mapper therefore sees POutStockLaw, while a field-based one sees
     * pOutStockLaw.
     */
    public String getPOutStockLaw() {
        return pOutStockLaw;
    }

    public void setPOutStockLaw(String pOutStockLaw) {
        this.pOutStockLaw = pOutStockLaw;
    }

    /**
     * ifTiny is the only boolean field, which is why its getter uses the is-prefix form isIfTiny
     * instead of getIfTiny.
     */
    public boolean isIfTiny() {
        return ifTiny;
    }

    public void setIfTiny(boolean ifTiny) {
        this.ifTiny = ifTiny;
    }

    /**
     * This is the only price accessor that returns a double. Mixing it with the int price getters
     * in arithmetic promotes the int side to double.
     */
    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    /**
     * This is the same naming case as getPOutStockLaw: introspection derives the property FImage
     * from this accessor, while the field itself is fImage.
     */
    public int getFImage() {
        return fImage;
    }

    public void setFImage(int fImage) {
        this.fImage = fImage;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getConserve() {
        return conserve;
    }

    public void setConserve(int conserve) {
        this.conserve = conserve;
    }

    public String getWebUniCode() {
        return webUniCode;
    }

    public void setWebUniCode(String webUniCode) {
        this.webUniCode = webUniCode;
    }

    /**
     * Returns the raw long as stored. A result of 0 means the setter was never called or was given
     * 0, since the field has no other default.
     */
    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    /**
     * introspection turns getUId into the property UId, while the field is uId. Name-matching
     * mappers must be told which form to use.
     */
    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getTinyUnit() {
        return tinyUnit;
    }

    public void setTinyUnit(String tinyUnit) {
        this.tinyUnit = tinyUnit;
    }

    public int getDefaultSupplier() {
        return defaultSupplier;
    }

    public void setDefaultSupplier(int defaultSupplier) {
        this.defaultSupplier = defaultSupplier;
    }

    public String getSsDM() {
        return ssDM;
    }

    public void setSsDM(String ssDM) {
        this.ssDM = ssDM;
    }

    public int getStopSale() {
        return stopSale;
    }

    public void setStopSale(int stopSale) {
        this.stopSale = stopSale;
    }

    public int getUpdatetag() {
        return updatetag;
    }

    public void setUpdatetag(int updatetag) {
        this.updatetag = updatetag;
    }

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    public String getTypeStatus() {
        return typeStatus;
    }

    public void setTypeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getSoncount() {
        return soncount;
    }

    public void setSoncount(int soncount) {
        this.soncount = soncount;
    }

    public String getNamePY() {
        return namePY;
    }

    public void setNamePY(String namePY) {
        this.namePY = namePY;
    }

    /**
     * tinyprice is an int, while retailPrice is a double, so the two prices cannot both hold the
     * same fractional amount.
     */
    public int getTinyprice() {
        return tinyprice;
    }

    public void setTinyprice(int tinyprice) {
        this.tinyprice = tinyprice;
    }

    public int getUsefulLifeMonth() {
        return usefulLifeMonth;
    }

    public void setUsefulLifeMonth(int usefulLifeMonth) {
        this.usefulLifeMonth = usefulLifeMonth;
    }

    public String getChymistryName() {
        return chymistryName;
    }

    public void setChymistryName(String chymistryName) {
        this.chymistryName = chymistryName;
    }

    public String getPyzjm() {
        return pyzjm;
    }

    public void setPyzjm(String pyzjm) {
        this.pyzjm = pyzjm;
    }

    public String getWbzjm() {
        return wbzjm;
    }

    public void setWbzjm(String wbzjm) {
        this.wbzjm = wbzjm;
    }

    public int getPtypeClassid() {
        return ptypeClassid;
    }

    public void setPtypeClassid(int ptypeClassid) {
        this.ptypeClassid = ptypeClassid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCommRetailPriceLimit() {
        return commRetailPriceLimit;
    }

    public void setCommRetailPriceLimit(int commRetailPriceLimit) {
        this.commRetailPriceLimit = commRetailPriceLimit;
    }

    public int getSonnum() {
        return sonnum;
    }

    public void setSonnum(int sonnum) {
        this.sonnum = sonnum;
    }

    /**
     * Returns an int, so any fractional part lost when this price was set cannot be recovered
     * here.
     */
    public int getRetailStdPrice() {
        return retailStdPrice;
    }

    public void setRetailStdPrice(int retailStdPrice) {
        this.retailStdPrice = retailStdPrice;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getStorageCondition() {
        return storageCondition;
    }

    public void setStorageCondition(String storageCondition) {
        this.storageCondition = storageCondition;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getUnit1() {
        return unit1;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public String getUnit2() {
        return unit2;
    }

    public void setUnit2(String unit2) {
        this.unit2 = unit2;
    }

    public String getUnit3() {
        return unit3;
    }

    public void setUnit3(String unit3) {
        this.unit3 = unit3;
    }

    /**
     * Both rates default to 0.0. Dividing a quantity by an unset rate yields Infinity or NaN
     * rather than throwing an exception.
     */
    public double getUnitRate1() {
        return unitRate1;
    }

    public void setUnitRate1(double unitRate1) {
        this.unitRate1 = unitRate1;
    }

    public double getUnitRate2() {
        return unitRate2;
    }

    public void setUnitRate2(double unitRate2) {
        this.unitRate2 = unitRate2;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getPermitNoPeriod() {
        return permitNoPeriod;
    }

    public void setPermitNoPeriod(String permitNoPeriod) {
        this.permitNoPeriod = permitNoPeriod;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public int getValDateType() {
        return valDateType;
    }

    public void setValDateType(int valDateType) {
        this.valDateType = valDateType;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getBatchStdPrice() {
        return batchStdPrice;
    }

    public void setBatchStdPrice(int batchStdPrice) {
        this.batchStdPrice = batchStdPrice;
    }

    /**
     * dStd has the same two-uppercase naming case, giving the introspected property DStd.
     */
    public String getDStd() {
        return dStd;
    }

    public void setDStd(String dStd) {
        this.dStd = dStd;
    }

    public String getTcway() {
        return tcway;
    }

    public void setTcway(String tcway) {
        this.tcway = tcway;
    }

    /**
     * introspection yields the property EName from this accessor, which differs from the field
     * name eName.
     */
    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public int getLtax() {
        return ltax;
    }

    public void setLtax(int ltax) {
        this.ltax = ltax;
    }

    /**
     * Like getAddDate, this returns the stored long unchanged, with 0 when nothing was set.
     */
    public long getEditDate() {
        return editDate;
    }

    public void setEditDate(long editDate) {
        this.editDate = editDate;
    }

    public String getSsStatus() {
        return ssStatus;
    }

    public void setSsStatus(String ssStatus) {
        this.ssStatus = ssStatus;
    }

    public String getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(String rowIndex) {
        this.rowIndex = rowIndex;
    }

    /**
     * webId is stored independently of webUniCode and uId, and the class keeps no consistency
     * between them.
     */
    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }
}
