// Part of the backend stand-in (see HunterServer): the IMEI and price-quote endpoints. The
// categories, brands, models (with their base price, whether they may still be priced and, for an
// iPhone, its product type) and the price item templates come from stubs/server/imei-data.json;
// each item value there carries the amount it adds to the model's base price. listImeiByImage reads
// the IMEIs off an uploaded picture by decoding the barcodes/QR codes in it with zxing; queryPrice
// computes the price from the chosen items and keeps the model in State.pricedModels, which
// historicalModelByType answers from.
package stubs.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class Imei {
    private Imei() {
    }

    private static final Pattern IMEI = Pattern.compile("(?<!\\d)\\d{15}(?!\\d)");
    /** One entry of a Kotlin map's toString: {6652=10, 7497=3} or {7191=[5]}. */
    private static final Pattern CHOICE = Pattern.compile("(\\d+)=(\\[[^\\]]*\\]|\\d+)");
    private static JSONObject data;

    static void register(HunterServer server) {
        server.on("/media/picture/upload", Transfer::uploadImage);
        server.on("/zzopen/hunter_force_api/listImeiByImage", Imei::listImeiByImage);
        server.on("/zzopen/hunterpub/getBrandByCate", Imei::getBrandByCate);
        server.on("/zzopen/hunterpub/getModelByCateAndBrand", Imei::getModelByCateAndBrand);
        server.on("/zzopen/hunterpub/historicalModelByType", Imei::historicalModelByType);
        server.on("/zzopen/hunterpub/canPost", Imei::canPost);
        server.on("/zzopen/hunterpub/getQueryPriceItems", Imei::getQueryPriceItems);
        server.on("/zzopen/hunterpub/queryPrice", Imei::queryPrice);
    }

    /**
     * Field param: JSON {url, draftId, uid, channel}, url naming an uploaded picture (its last
     * segment is the name the upload answered). Answers {codeList}: the IMEIs (15 digits) the
     * picture's codes carry, empty when none can be read.
     */
    static void listImeiByImage(Exchange ex, State state) throws IOException {
        String url;
        try {
            url = new JSONObject(String.valueOf(ex.params.get("param"))).optString("url");
        } catch (JSONException e) {
            ex.envelope(1, null, "参数错误");
            return;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        State.StoredFile picture = null;
        for (Map.Entry<String, State.StoredFile> e : state.files.entrySet()) {
            if (!name.isEmpty() && e.getKey().endsWith("/" + name)) {
                picture = e.getValue();
            }
        }
        if (picture == null) {
            ex.envelope(1, null, "图片不存在");
            return;
        }
        Set<String> codes = new LinkedHashSet<>();
        for (String text : decode(picture.data)) {
            Matcher m = IMEI.matcher(text);
            while (m.find()) {
                codes.add(m.group());
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("codeList", new ArrayList<>(codes));
        ex.envelope(0, answer, null);
    }

    /** Field cateId. Answers {data: [{brandId, cateId, id, name}]}. */
    static void getBrandByCate(Exchange ex, State state) throws IOException {
        List<Object> list = new ArrayList<>();
        for (JSONObject brand : items("brands")) {
            if (brand.optString("cateId").equals(ex.params.get("cateId"))) {
                list.add(item(brand.optString("id"), brand));
            }
        }
        ex.envelope(0, wrap(list), null);
    }

    /** Fields cateId, brandId. Answers {data: [{brandId, cateId, id, name}]}. */
    static void getModelByCateAndBrand(Exchange ex, State state) throws IOException {
        List<Object> list = new ArrayList<>();
        for (JSONObject model : items("models")) {
            if (model.optString("cateId").equals(ex.params.get("cateId")) && model.optString("brandId").equals(ex.params.get("brandId"))) {
                list.add(item(model.optString("brandId"), model));
            }
        }
        ex.envelope(0, wrap(list), null);
    }

    /** Fields type, cateId. Answers the models of the category priced before, latest first. */
    static void historicalModelByType(Exchange ex, State state) throws IOException {
        List<Object> list = new ArrayList<>();
        for (String id : state.pricedModels) {
            JSONObject model = model(id);
            if (model != null && model.optString("cateId").equals(ex.params.get("cateId"))) {
                list.add(item(model.optString("brandId"), model));
            }
        }
        ex.envelope(0, wrap(list), null);
    }

    /** Fields modelId, brandId. Answers whether that model of that brand may still be priced. */
    static void canPost(Exchange ex, State state) throws IOException {
        JSONObject model = model(ex.params.get("modelId"));
        ex.envelope(0, model != null && model.optString("brandId").equals(ex.params.get("brandId")) && model.optBoolean("online"), null);
    }

    /**
     * Fields cateId, brandId, modelId. Answers the model's price items: {futctionInfo, levelInfo,
     * skuInfo: [{id, name, (multiple), values: [{id, name, markRed, mutex, normal, selected}]}],
     * modelInfo: {brand, brandId, model, modelId}, templateId}.
     */
    static void getQueryPriceItems(Exchange ex, State state) throws IOException {
        JSONObject model = model(ex.params.get("modelId"));
        if (model == null || !model.optString("brandId").equals(ex.params.get("brandId"))) {
            ex.envelope(1, null, "机型不存在");
            return;
        }
        JSONObject template = data().optJSONObject("templates").optJSONObject(model.optString("templateId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String kind : new String[]{"futctionInfo", "levelInfo", "skuInfo"}) {
            List<Object> groups = new ArrayList<>();
            JSONArray array = template.optJSONArray(kind);
            for (int i = 0; i < array.length(); i++) {
                JSONObject group = array.optJSONObject(i);
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", group.optInt("id"));
                g.put("name", group.optString("name"));
                if (group.has("multiple")) {
                    g.put("multiple", group.optBoolean("multiple"));
                }
                List<Object> values = new ArrayList<>();
                JSONArray vs = group.optJSONArray("values");
                for (int j = 0; j < vs.length(); j++) {
                    JSONObject v = vs.optJSONObject(j);
                    Map<String, Object> value = new LinkedHashMap<>();
                    value.put("id", v.optInt("id"));
                    value.put("name", v.optString("name"));
                    value.put("markRed", v.optInt("delta") < 0);
                    value.put("mutex", false);
                    value.put("normal", v.optInt("delta") >= 0);
                    value.put("selected", v.optBoolean("selected"));
                    values.add(value);
                }
                g.put("values", values);
                groups.add(g);
            }
            answer.put(kind, groups);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brand", brandName(model.optString("brandId")));
        info.put("brandId", Integer.parseInt(model.optString("brandId")));
        info.put("model", model.optString("name"));
        info.put("modelId", Integer.parseInt(model.optString("id")));
        answer.put("modelInfo", info);
        answer.put("templateId", model.optString("templateId"));
        ex.envelope(0, answer, null);
    }

    /**
     * Fields modelId, brandId, skuParams ({group=value, ...}), postParams ({group=[value, ...], ...}).
     * The price is the model's base price plus what each chosen value adds; topPrice is the best
     * the model can fetch; grade is the chosen level. Answers {cacheId, enquiryId, grade, limitToast,
     * queryRecordId, referencePrice, topPrice}.
     */
    static void queryPrice(Exchange ex, State state) throws IOException {
        JSONObject model = model(ex.params.get("modelId"));
        if (model == null || !model.optString("brandId").equals(ex.params.get("brandId"))) {
            ex.envelope(1, null, "机型不存在");
            return;
        }
        JSONObject template = data().optJSONObject("templates").optJSONObject(model.optString("templateId"));
        Map<Integer, JSONObject> groups = new LinkedHashMap<>();
        for (String kind : new String[]{"skuInfo", "levelInfo", "futctionInfo"}) {
            JSONArray array = template.optJSONArray(kind);
            for (int i = 0; i < array.length(); i++) {
                groups.put(array.optJSONObject(i).optInt("id"), array.optJSONObject(i));
            }
        }
        int price = model.optInt("basePrice");
        int top = price;
        for (JSONObject group : groups.values()) {
            int best = Integer.MIN_VALUE;
            JSONArray vs = group.optJSONArray("values");
            for (int j = 0; j < vs.length(); j++) {
                best = Math.max(best, vs.optJSONObject(j).optInt("delta"));
            }
            top += best == Integer.MIN_VALUE ? 0 : best;
        }
        String grade = null;
        String chosen = ex.params.getOrDefault("skuParams", "") + ex.params.getOrDefault("postParams", "");
        Matcher m = CHOICE.matcher(chosen);
        while (m.find()) {
            JSONObject group = groups.get(Integer.parseInt(m.group(1)));
            if (group == null) {
                ex.envelope(1, null, "报价项不存在");
                return;
            }
            for (String valueId : m.group(2).replaceAll("[\\[\\] ]", "").split(",")) {
                JSONObject value = valueId.isEmpty() ? null : value(group, Integer.parseInt(valueId));
                if (value == null) {
                    continue;
                }
                price += value.optInt("delta");
                if (group.has("multiple")) {
                    grade = value.optString("name");
                }
            }
        }
        String id = model.optString("id");
        state.pricedModels.remove(id);
        state.pricedModels.add(0, id);
        String record = String.valueOf(state.next());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cacheId", null);
        answer.put("enquiryId", record);
        answer.put("grade", grade);
        answer.put("limitToast", null);
        answer.put("queryRecordId", record);
        answer.put("referencePrice", String.valueOf(Math.max(price, 0)));
        answer.put("topPrice", String.valueOf(top));
        ex.envelope(0, answer, null);
    }

    /** The texts of every barcode/QR code in the picture; none when it is no picture or holds none. */
    private static List<String> decode(byte[] picture) {
        List<String> texts = new ArrayList<>();
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException e) {
            return texts;
        }
        if (image == null) {
            return texts;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.EnumSet.allOf(BarcodeFormat.class));
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints)) {
                texts.add(result.getText());
            }
        } catch (NotFoundException e) {
            // nothing readable in the picture
        }
        return texts;
    }

    private static Map<String, Object> item(String brandId, JSONObject o) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("brandId", brandId);
        item.put("cateId", o.optString("cateId"));
        item.put("id", o.optString("id"));
        item.put("name", o.optString("name"));
        return item;
    }

    private static Map<String, Object> wrap(List<Object> list) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", list);
        return answer;
    }

    private static JSONObject value(JSONObject group, int id) {
        JSONArray vs = group.optJSONArray("values");
        for (int j = 0; j < vs.length(); j++) {
            if (vs.optJSONObject(j).optInt("id") == id) {
                return vs.optJSONObject(j);
            }
        }
        return null;
    }

    private static JSONObject model(String id) {
        for (JSONObject model : items("models")) {
            if (model.optString("id").equals(id)) {
                return model;
            }
        }
        return null;
    }

    /** The model an iPhone's product type (e.g. iPhone12,1) is priced as, null for none. */
    static JSONObject modelOfProduct(String productType) {
        for (JSONObject model : items("models")) {
            if (model.optString("productType").equals(productType)) {
                return model;
            }
        }
        return null;
    }

    private static String brandName(String id) {
        for (JSONObject brand : items("brands")) {
            if (brand.optString("id").equals(id)) {
                return brand.optString("name");
            }
        }
        return "";
    }

    private static List<JSONObject> items(String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = data().optJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            try (InputStream in = Imei.class.getResourceAsStream("/stubs/server/imei-data.json")) {
                data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("imei-data.json", e);
            }
        }
        return data;
    }
}
