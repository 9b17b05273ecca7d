// Stands in for the app's backend: pharmacy browsing (banners, storefront, categories, search, drug and package details, postage).
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PharmacyApi implements Server.Api {

    @Override
    public void routes(Server server, Store store) {
        server.on("drug/bannerPictures/listApp", req -> {
            JsonArray list = new JsonArray();
            int id = 1;
            for (Store.Banner b : store.banners) {
                String setMealType = null;
                if (b.accessType == 2) {
                    Store.Meal m = store.meals.get(Integer.valueOf(b.accessPath));
                    setMealType = m == null || store.expired(m) ? "0" : "1";
                }
                list.add(Reply.obj("id", id++, "accessType", b.accessType, "accessPath", b.accessPath,
                        "setMealType", setMealType, "title", b.title,
                        "bannerUrl", req.abs(b.bannerUrl), "fileUrl", req.abs(b.bannerUrl)));
            }
            return Reply.ok("查询成功", Reply.obj("list", list));
        });
        server.on("drug/banner/listd", req -> {
            JsonArray list = new JsonArray();
            for (Store.Section s : store.sections) {
                list.add(Reply.obj("title", s.title,
                        "drugList", tiles(store, s.drugs, req),
                        "drugListT", tiles(store, s.bottom, req)));
            }
            return Reply.ok("查询成功", Reply.obj("list", list, "listHot", tiles(store, store.hot, req)));
        });
        server.on("drug/banner/lista", req -> Reply.ok("查询成功", Reply.obj("list", tiles(store, store.hot, req))));
        server.on("drug/banner/listb", req -> Reply.ok("查询成功",
                Reply.obj("list", tiles(store, store.sections.isEmpty() ? new ArrayList<>() : store.sections.get(0).drugs, req))));
        server.on("drug/banner/listc", req -> Reply.ok("查询成功",
                Reply.obj("list", tiles(store, store.sections.size() < 2 ? new ArrayList<>() : store.sections.get(1).drugs, req))));
        Server.Handler categories = req -> {
            List<Store.Category> all = new ArrayList<>();
            for (Store.Category c : store.categories) {
                if (c.name.contains(req.p("name"))) {
                    all.add(c);
                }
            }
            JsonArray list = new JsonArray();
            for (Store.Category c : page(all, req)) {
                list.add(Reply.obj("id", c.id, "name", c.name, "imgUrl", req.abs(c.imgUrl)));
            }
            return Reply.ok("查询成功", Reply.obj("commodityTypeList", list, "total", all.size()));
        };
        server.on("drug/info/firstList", categories);
        server.on("drug/category/list", categories);
        server.on("drug/info/twoMeno", req -> {
            JsonArray list = new JsonArray();
            for (Store.Category c : store.categories) {
                if (String.valueOf(c.id).equals(req.p("typeId"))) {
                    for (Store.SubCategory s : c.children) {
                        list.add(Reply.obj("categoryId", s.categoryId, "name", s.name, "typeId", String.valueOf(c.id),
                                "imgUrl", req.abs(s.imgUrl)));
                    }
                }
            }
            return Reply.ok("查询成功", Reply.obj("commodityCategoryTypeList", list));
        });
        server.on("drug/hotSearch/list", req -> {
            JsonArray list = new JsonArray();
            int id = 1;
            for (String w : store.hotWords) {
                list.add(Reply.obj("id", id++, "content", w));
            }
            return Reply.ok("查询成功", Reply.obj("list", list));
        });
        server.on("drug/info/getDrugList", req -> {
            List<Store.Drug> found = new ArrayList<>();
            for (Store.Drug d : store.drugs.values()) {
                if (!req.p("fullName").isEmpty() && !d.fullName.contains(req.p("fullName"))) {
                    continue;
                }
                if (!req.p("typeId").isEmpty() && !req.p("typeId").equals(d.typeId)) {
                    continue;
                }
                if (!req.p("categoryId").isEmpty() && !req.p("categoryId").equals(d.categoryId)) {
                    continue;
                }
                if (d.retailPrice.doubleValue() < req.d("retailPriceStart", 0)
                        || d.retailPrice.doubleValue() > req.d("retailPriceEnd", Double.MAX_VALUE)) {
                    continue;
                }
                found.add(d);
            }
            // The app's tabs: 综合 sends no sort key (catalogue order), 价格 sends PrePrice1 asc/desc, 销量 sends sales desc.
            String sort = req.p("sort");
            Comparator<Store.Drug> by = null;
            if (sort.equals("PrePrice1")) {
                by = Comparator.comparing(d -> d.retailPrice);
            } else if (sort.equals("sales")) {
                by = Comparator.comparingInt(d -> d.sales);
            }
            if (by != null) {
                found.sort("desc".equalsIgnoreCase(req.p("order")) ? by.reversed() : by);
            }
            JsonArray list = new JsonArray();
            for (Store.Drug d : page(found, req)) {
                list.add(Reply.obj("rec", d.rec, "fullName", d.fullName, "standard", d.standard,
                        "retailPrice", d.retailPrice, "unit1", d.unit1, "type", d.type, "typeId", d.typeId,
                        "manufacturer", d.manufacturer, "qty", d.qty, "sales", d.sales,
                        "commodityImg", Reply.obj("fileUrl", req.abs(first(d.imgs)), "fileType", "1")));
            }
            return Reply.ok("查询成功", Reply.obj("commodityInfoList", list, "total", found.size()));
        });
        server.on("drug/info/getDrugIdInfo", req -> {
            Store.Drug d = store.drugs.get(req.i("rec", -1));
            if (d == null) {
                return Reply.fail("该药品不存在");
            }
            JsonArray meals = new JsonArray();
            for (Store.Meal m : store.meals.values()) {
                if (store.expired(m)) {
                    continue;
                }
                for (Store.MealItem item : m.items) {
                    if (item.rec == d.rec) {
                        meals.add(mealJson(store, m, req));
                        break;
                    }
                }
            }
            JsonObject info = Reply.obj("rec", d.rec, "fullName", d.fullName, "standard", d.standard, "type", d.type,
                    "unit1", d.unit1, "retailPrice", d.retailPrice, "manufacturer", d.manufacturer,
                    "permitNo", d.permitNo, "validityPeriod", d.validityPeriod, "qty", d.qty, "sales", d.sales,
                    "memo", d.memo);
            JsonObject reply = Reply.ok("查询成功", Reply.obj("commodityInfo", info,
                    "commodityImgList", files(d.imgs, req), "commodityInfoImgList", files(d.infoImgs, req)));
            reply.add("mealList", Reply.obj("drugMealList", meals));
            return reply;
        });
        server.on("drug/info/getMealDetails", req -> {
            Store.Meal m = store.meals.get(req.i("id", -1));
            if (m == null) {
                return Reply.fail("该套餐不存在");
            }
            return Reply.ok("查询成功", Reply.obj("drugMeal", mealJson(store, m, req)));
        });
        server.on("drug/postage/getDefault", req -> {
            JsonArray list = new JsonArray();
            for (Store.PostageRule r : store.postage.rules) {
                list.add(Reply.obj("city", r.city, "type", r.type, "carriage", r.carriage, "price", r.price));
            }
            return Reply.ok("查询成功", Reply.obj("drugPostage", Reply.obj("memo", store.postage.memo,
                    "price", store.postage.price, "carriage", store.postage.carriage), "list", list));
        });
        server.on("drug/postage/getByCity", req -> {
            Store.PostageRule r = store.ruleFor(req.p("city"));
            boolean free = r.type == 1;
            return Reply.ok("查询成功", Reply.obj("drugPostage", Reply.obj("city", r.city, "type", r.type,
                    "price", free ? 0 : r.price, "carriage", free ? 0 : r.carriage)));
        });
    }

    /** Storefront tiles for drugs: picture, name, memo, price and the drug id to open. */
    private static JsonArray tiles(Store store, List<Integer> recs, Req req) {
        JsonArray a = new JsonArray();
        for (Integer rec : recs) {
            Store.Drug d = store.drugs.get(rec);
            if (d != null) {
                a.add(Reply.obj("accessPath", String.valueOf(d.rec), "bannerUrl", req.abs(first(d.imgs)),
                        "title", d.fullName, "memo", d.memo, "price", d.retailPrice,
                        "tagUrl", d.sales >= 300 ? req.abs("/files/img/tag-hot.png") : ""));
            }
        }
        return a;
    }

    static String first(List<String> l) {
        return l.isEmpty() ? "" : l.get(0);
    }

    static JsonArray files(List<String> paths, Req req) {
        JsonArray a = new JsonArray();
        for (String p : paths) {
            a.add(Reply.obj("fileUrl", req.abs(p)));
        }
        return a;
    }

    static <T> List<T> page(List<T> all, Req req) {
        int offset = Math.max(0, req.i("offset", 0));
        int limit = req.i("limit", 0);
        int end = limit > 0 ? Math.min(all.size(), offset + limit) : all.size();
        return offset >= end ? new ArrayList<>() : all.subList(offset, end);
    }

    /** A package with today's prices: totalPrice (package price), originalPrice, discountPrice. */
    static JsonObject mealJson(Store store, Store.Meal m, Req req) {
        JsonArray items = new JsonArray();
        for (Store.MealItem item : m.items) {
            items.add(mealItemJson(store, m, item, 1, req));
        }
        java.math.BigDecimal price = store.mealPrice(m);
        java.math.BigDecimal original = store.mealOriginalPrice(m);
        return Reply.obj("id", m.id, "mealName", m.mealName, "mealIntroduce", m.mealIntroduce, "type", m.type,
                "setMealType", m.type, "isMail", m.isMail,
                "totalPrice", Reply.money(price), "originalPrice", Reply.money(original),
                "discountPrice", Reply.money(original.subtract(price)), "qty", store.mealStock(m),
                "mealList", items,
                "mainPictures", files(m.mainPictures, req), "detailedPictures", files(m.detailedPictures, req));
    }

    /** One drug of a package; drugNum is per package times {@code times}. */
    static JsonObject mealItemJson(Store store, Store.Meal m, Store.MealItem item, int times, Req req) {
        Store.Drug d = store.drugs.get(item.rec);
        return Reply.obj("drugId", d.rec, "rec", d.rec, "parentId", m.id, "drugName", d.fullName,
                "fileUrl", req.abs(first(d.imgs)), "specs", d.standard, "unit", d.unit1,
                "presentPrice", item.presentPrice, "drugPrice", d.retailPrice, "drugNum", item.drugNum * times);
    }
}
