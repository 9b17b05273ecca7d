package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class SettlementCartBean {
    private String status;
    private String message;
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean implements Serializable {
        private List<AddressBean> address;
        private List<ListBean> list;
        private double totalPrice;
        private double discountPrice;
        private double express;
        private int goodNum;
        private double amountPayable;

        public List<AddressBean> getAddress() {
            return address;
        }

        public void setAddress(List<AddressBean> address) {
            this.address = address;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public double getExpress() {
            return express;
        }

        public void setExpress(double express) {
            this.express = express;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public double getAmountPayable() {
            return amountPayable;
        }

        public void setAmountPayable(double amountPayable) {
            this.amountPayable = amountPayable;
        }

        public static class AddressBean implements Serializable {
            private String id;
            private String userName;
            private String userPhone;
            private int isDefault;
            private String label;
            private String province;
            private String city;
            private String town;
            private String detailAddr;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getTown() {
                return town;
            }

            public void setTown(String town) {
                this.town = town;
            }

            public String getDetailAddr() {
                return detailAddr;
            }

            public void setDetailAddr(String detailAddr) {
                this.detailAddr = detailAddr;
            }
        }

        public static class ListBean implements Serializable {
            private int drugNum;
            private String imgUrl;
            private DrugInfoBean drugInfo;

            public int getDrugNum() {
                return drugNum;
            }

            public void setDrugNum(int drugNum) {
                this.drugNum = drugNum;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public DrugInfoBean getDrugInfo() {
                return drugInfo;
            }

            public void setDrugInfo(DrugInfoBean drugInfo) {
                this.drugInfo = drugInfo;
            }

            public static class DrugInfoBean implements Serializable {
                private String mealName;
                private double totalPrice;
                private double discountPrice;
                private double originalPrice;
                private String fullName;
                private String standard;
                private double retailPrice;
                private List<MealListBean> mealList;

                public String getMealName() {
                    return mealName;
                }

                public void setMealName(String mealName) {
                    this.mealName = mealName;
                }

                public double getTotalPrice() {
                    return totalPrice;
                }

                public void setTotalPrice(double totalPrice) {
                    this.totalPrice = totalPrice;
                }

                public double getDiscountPrice() {
                    return discountPrice;
                }

                public void setDiscountPrice(double discountPrice) {
                    this.discountPrice = discountPrice;
                }

                public double getOriginalPrice() {
                    return originalPrice;
                }

                public void setOriginalPrice(double originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public String getFullName() {
                    return fullName;
                }

                public void setFullName(String fullName) {
                    this.fullName = fullName;
                }

                public String getStandard() {
                    return standard;
                }

                public void setStandard(String standard) {
                    this.standard = standard;
                }

                public double getRetailPrice() {
                    return retailPrice;
                }

                public void setRetailPrice(double retailPrice) {
                    this.retailPrice = retailPrice;
                }

                public List<MealListBean> getMealList() {
                    return mealList;
                }

                public void setMealList(List<MealListBean> mealList) {
                    this.mealList = mealList;
                }

                public static class MealListBean implements Serializable {
                    private String fileUrl;
                    private String drugName;
                    private String specs;
                    private String unit;
                    private String presentPrice;
                    private String drugNum;
                    private String drugPrice;

                    public String getFileUrl() {
                        return fileUrl;
                    }

                    public void setFileUrl(String fileUrl) {
                        this.fileUrl = fileUrl;
                    }

                    public String getDrugName() {
                        return drugName;
                    }

                    public void setDrugName(String drugName) {
                        this.drugName = drugName;
                    }

                    public String getSpecs() {
                        return specs;
                    }

                    public void setSpecs(String specs) {
                        this.specs = specs;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public void setUnit(String unit) {
                        this.unit = unit;
                    }

                    public String getPresentPrice() {
                        return presentPrice;
                    }

                    public void setPresentPrice(String presentPrice) {
                        this.presentPrice = presentPrice;
                    }

                    public String getDrugNum() {
                        return drugNum;
                    }

                    public void setDrugNum(String drugNum) {
                        this.drugNum = drugNum;
                    }

                    public String getDrugPrice() {
                        return drugPrice;
                    }

                    public void setDrugPrice(String drugPrice) {
                        this.drugPrice = drugPrice;
                    }
                }
            }
        }
    }
}
