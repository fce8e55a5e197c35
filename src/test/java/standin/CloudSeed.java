/*
 * Seeds a REST server with rows and files over plain HttpURLConnection. A file goes up in two
 * steps: a POST to /1.1/fileTokens returns upload_url, url and objectId, then the bytes are PUT to
 * upload_url. A row is a JSON object POSTed to /1.1/classes/<class>, and its fields hold either
 * the served url or a File pointer built from the token. homeRows and toolRows check each class
 * before writing it. dosingRows writes nothing unless both of its classes are empty, so a repeated
 * run leaves existing rows alone.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Puts a run's own data into the cloud stand-in through its REST API, as an admin console would. */
public final class CloudSeed {
    /**
     * Base URL with no trailing slash, since every path appended to it starts with /1.1/.
     */
    private final String server;

    public CloudSeed(String server) {
        this.server = server;
    }

    /** Creates (or keeps the given objectId of) one object of the class. */
    public void put(String className, String objectId, JsonObject fields) throws IOException {
        // The id is added to the caller's fields object in place before it is serialised, so a
        // reused object keeps the id.
        if (objectId != null) {
            fields.addProperty("objectId", objectId);
        }
        call("POST", server + "/1.1/classes/" + className, fields.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Uploads a file and returns the URL the stand-in serves it at. */
    public String file(String name, byte[] data) throws IOException {
        // The token answer gives two addresses: upload_url, which receives the bytes by PUT, and
        // url, which readers fetch later and which is returned.
        JsonObject slot = new JsonObject();
        slot.addProperty("name", name);
        JsonObject token = JsonParser.parseString(call("POST", server + "/1.1/fileTokens",
                slot.toString().getBytes(StandardCharsets.UTF_8))).getAsJsonObject();
        call("PUT", token.get("upload_url").getAsString(), data);
        return token.get("url").getAsString();
    }

    /** The hub's firmware offer (UpData_WIFI): a program version and its image as a file. */
    public void hubFirmware(String version, byte[] image) throws IOException {
        // Unlike file, the offer points at the upload with a File object that holds the token's
        // objectId, not its url. The file name and the UpData_WIFI objectId are fixed, so every
        // call targets the same object id.
        JsonObject slot = new JsonObject();
        slot.addProperty("name", "linkagezuixin11.bin");
        JsonObject token = JsonParser.parseString(call("POST", server + "/1.1/fileTokens",
                slot.toString().getBytes(StandardCharsets.UTF_8))).getAsJsonObject();
        call("PUT", token.get("upload_url").getAsString(), image);
        JsonObject file = new JsonObject();
        file.addProperty("__type", "File");
        file.addProperty("objectId", token.get("objectId").getAsString());
        JsonObject offer = new JsonObject();
        offer.addProperty("programVersion", version);
        offer.add("programFile", file);
        put("UpData_WIFI", "5da6cd02553c9e0008c61122", offer);
    }

    /**
     * Reads the whole file into memory. The path is taken relative to the working directory, which
     * is why the seed methods use project paths such as src/main/res/....
     */
    public String file(String name, String path) throws IOException {
        return file(name, Files.readAllBytes(Paths.get(path)));
    }

    /**
     * Every request, including the raw-byte PUT of a file, sends its body with a JSON content
     * type. A status of 300 or more throws an IOException naming the method, URL and code.
     * Otherwise the whole answer is read and returned as UTF-8 text.
     */
    private static String call(String method, String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        if (c.getResponseCode() >= 300) {
            throw new IOException(method + " " + url + " -> " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                all.write(buf, 0, n);
            }
            return all.toString("UTF-8");
        }
    }

    /** The stand-in's rows of the class, as the REST API answers them. */
    public String rows(String className) {
        // IOException is rethrown unchecked so that callers need not declare it.
        try (InputStream in = new URL(server + "/1.1/classes/" + className).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** True when the stand-in holds no row of the class yet. */
    public boolean absent(String className) throws IOException {
        // limit=1 keeps the answer to at most one row. A class counts as absent when the results
        // array is empty. An error status makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/1.1/classes/" + className + "?limit=1").openConnection();
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("results").size() == 0;
        }
    }

    /** The rows the home screen reads at every start (banner, colour table, notices, manual links, store flag), where absent. */
    public void homeRows() throws IOException {
        // Each class is checked on its own, so a partly seeded server gets only its missing rows.
        if (absent("ZETLIGHT_Logo")) {
            JsonObject logo = new JsonObject();
            // Maps i to names: i=0 uploads homeshow1.png as YBImage0.png into field YBImage0, and
            // so on up to homeshow3.png as YBImage2.
            for (int i = 0; i < 3; i++) {
                logo.addProperty("YBImage" + i, file("YBImage" + i + ".png", "src/main/res/drawable/homeshow" + (i + 1) + ".png"));
            }
            put("ZETLIGHT_Logo", null, logo);
        }
        if (absent("LedColor")) {
            JsonObject colours = new JsonObject();
            // The bundled plist is uploaded under an .xml name, and the row keeps its served url
            // in china_data.
            colours.addProperty("china_data", file("LEDChanpingCodeColor.xml", "src/main/assets/LEDChanpingCodeColor.plist"));
            put("LedColor", "5a5852e7e330d90043a48da4", colours);
        }
        if (absent("HorizonVersion")) {
            JsonObject version = new JsonObject();
            version.addProperty("UpdateVersionCode", "1");
            version.addProperty("UpdateVersion", "1.0");
            put("HorizonVersion", "5ed5ea1fa3d1280008c9a225", version);
        }
        if (absent("YBAnZuoClass")) {
            JsonObject store = new JsonObject();
            store.addProperty("YBTag", "NO");
            put("YBAnZuoClass", "5822d5a76f354f006649b468", store);
        }
        if (absent("YB_CanPinShuoMing")) {
            JsonObject manual = new JsonObject();
            // One uploaded page backs all three language links, so each manual link opens the same
            // HTML.
            String page = file("manual.html", "<html><body><h1>Device manual</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            manual.addProperty("YBChinaUrl", page);
            manual.addProperty("YBOtherCountriesUrl", page);
            manual.addProperty("YBEnglishUrl", page);
            put("YB_CanPinShuoMing", "580051e491e79b0062d8fa92", manual);
        }
        if (absent("YB_RuanJianTime")) {
            JsonObject year = new JsonObject();
            year.addProperty("YB_Year", "2026");
            put("YB_RuanJianTime", "57d21d835e107200514a9331", year);
        }
    }

    /**
     * The rows the calculators and the encyclopedia read: recommended products (YB_JSQ_UpData, by size group
     * 1-3) and the encyclopedia files (BaiKeData). The files are the bundled plists with the tangs group renamed
     * and the first species' picture served by this stand-in, so an update shows. Each only where absent.
     */
    public void toolRows() throws IOException {
        // The two classes are checked separately; the early return below skips only the products.
        if (absent("BaiKeData")) {
            baikeRows();
        }
        if (!absent("YB_JSQ_UpData")) {
            return;
        }
        // Each entry is a name, its size groups as a comma list, and a drawable base name; "1,2"
        // puts Return Pump in groups 1 and 2.
        String[][] products = {{"Return Pump", "1,2", "homeshow1"}, {"Reef Lamp", "2,3", "homeshow2"}, {"Skimmer", "1,3", "homeshow3"}};
        for (String[] p : products) {
            JsonObject row = new JsonObject();
            row.addProperty("YB_Name", p[0]);
            row.addProperty("YB_Type", p[1]);
            // Each product uploads its picture again, so the three rows get three separate file
            // URLs.
            row.addProperty("YB_Image", file(p[2] + ".png", "src/main/res/drawable/" + p[2] + ".png"));
            put("YB_JSQ_UpData", null, row);
        }
    }

    private void baikeRows() throws IOException {
        // One picture upload is shared by both language files.
        String picture = file("clownfish.png", "src/main/res/drawable/homeshow1.png");
        JsonObject baike = new JsonObject();
        baike.addProperty("data", file("chinabaike.xml", updatedBaike("YBBaiKeModel.plist", picture)));
        baike.addProperty("english_data", file("englishbaike.xml", updatedBaike("YBBaiKeModelenglish.plist", picture)));
        put("BaiKeData", "57d60cb35e107200514e4195", baike);
    }

    /**
     * replace changes every Tangs group string, but replaceFirst fills only the first empty string
     * with the picture URL. If the plist has no empty string, no picture is set.
     */
    private static byte[] updatedBaike(String asset, String picture) throws IOException {
        String plist = new String(Files.readAllBytes(Paths.get("src/main/assets", asset)), StandardCharsets.UTF_8);
        return plist.replace("<string>Tangs</string>", "<string>Tangs and Surgeonfish</string>")
                .replaceFirst("<string></string>", "<string>" + picture + "</string>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The dosing pumps' potions: Product rows by YB_barCode (name, maker, directions, dose parameters, images) and
     * the catalogue, the LedData_ios object whose YBFile is a plist of makers and their products. Only where absent.
     */
    public void dosingRows() throws IOException {
        // If either class already has a row, both are skipped, so the Product rows and the
        // catalogue are only ever written together.
        if (!absent("Product") || !absent("LedData_ios")) {
            return;
        }
        String[][] products = {
                // maker, name, barcode, YB_param1 (mL per dose unit), YB_param2 (litres per unit)
                {"Reef Lab", "Calcium Plus", "6901234567892", "10", "100"},
                {"Reef Lab", "KH Buffer", "6901234567908", "5", "50"},
                {"Ocean Care", "Magnesium Mix", "6901234567915", "20", "200"},
        };
        // One upload serves as both the product image and the brand image of every row.
        String image = file("potion.png", "src/main/res/drawable/signbac.png");
        StringBuilder plist = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<array>\n");
        // Holds the maker of the group now open. Products with the same maker must be listed next
        // to each other, because a new group opens whenever the maker differs from the row before.
        String maker = null;
        for (String[] p : products) {
            JsonObject row = new JsonObject();
            row.addProperty("YB_expert", p[0]);
            row.addProperty("YB_name", p[1]);
            row.addProperty("YB_barCode", p[2]);
            row.addProperty("YB_param1", p[3]);
            row.addProperty("YB_param2", p[4]);
            // For Calcium Plus this gives "Dose 10 mL per 100 L of water a day."
            row.addProperty("YB_direction", "Dose " + p[3] + " mL per " + p[4] + " L of water a day.");
            row.addProperty("YB_image", image);
            row.addProperty("YB_brandImage", image);
            put("Product", null, row);
            // On the first maker there is nothing to close. On each later change, the open list
            // and dict are closed first. The table gives two groups: Reef Lab with two products,
            // then Ocean Care with one.
            if (!p[0].equals(maker)) {
                plist.append(maker == null ? "" : "</array></dict>\n").append("<dict><key>YB_expert</key><string>").append(p[0])
                        .append("</string><key>list</key><array>\n");
                maker = p[0];
            }
            plist.append("<dict>");
            // Catalogue entries copy these seven fields from the row, leaving out YB_brandImage.
            // Values are appended as they are, so none may contain XML markup characters.
            for (String key : new String[]{"YB_name", "YB_barCode", "YB_param1", "YB_param2", "YB_expert", "YB_direction", "YB_image"}) {
                plist.append("<key>").append(key).append("</key><string>").append(row.get(key).getAsString()).append("</string>");
            }
            plist.append("</dict>\n");
        }
        // Closes the last maker's list and dict, then the outer array.
        plist.append("</array></dict>\n</array>\n</plist>\n");
        JsonObject ybFile = new JsonObject();
        // Here the file is stored inline as a File object with a name and url, unlike hubFirmware,
        // which stores a pointer by objectId.
        ybFile.addProperty("__type", "File");
        ybFile.addProperty("name", "DDBProduct.plist");
        ybFile.addProperty("url", file("DDBProduct.plist", plist.toString().getBytes(StandardCharsets.UTF_8)));
        JsonObject catalogue = new JsonObject();
        catalogue.addProperty("name", "DDBProduct");
        catalogue.add("YBFile", ybFile);
        put("LedData_ios", "5bc199b8e37d04003d57c268", catalogue);
    }
}
