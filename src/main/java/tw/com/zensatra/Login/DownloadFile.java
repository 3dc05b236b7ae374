/*
 * Downloads a zip archive from the URL saved in settings into the app's cache folder, unpacks it,
 * and turns extracted JSON files into product kinds, products, tastes, members and company
 * settings. unpackZip fetches and extracts the outer archive. Any extracted entry whose name
 * contains the archive's own file name goes to setUnPackZip, which extracts it again beside
 * itself; setUnPackProduct does the same for an archive under the json_data subfolder. Every
 * extraction target passes through entryFile, which rejects entries resolving outside the target
 * folder. The readers each join a file's lines, build objects from the JSON and insert them into
 * the SQLite helpers reached through App, so they only see data once extraction has written the
 * files.
 */
package tw.com.zensatra.Login;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import tw.com.zensatra.App;
import tw.com.zensatra.DataItems.ProKind;
import tw.com.zensatra.DataItems.ProTaste;
import tw.com.zensatra.DataItems.Product;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.Member.Member;

public class DownloadFile {

    /**
     * Log tag used by every method in this class.
     */
    public static String TAG = "DownloadFile";

    /**
     * Returns true only when the download and the whole extraction finish without an IOException.
     * A rejected entry from entryFile is an IOException, so the result is false, but files written
     * before it stay on disk.
     */
    public static boolean unpackZip(Context context) {
        InputStream is = null;
        ZipInputStream zis = null;
        HttpURLConnection conn = null;
        boolean isOK = false;

        String postData = "aaa";
        // With the empty default, new URL("") below throws MalformedURLException, which is an
        // IOException, so the method returns false without touching the cache.
        String downloadUrl = App.settings.getString("download", "");
        String orgUrl = App.ORGURL + App.settings.getString("STORE", "") + "/app_upload/";
        Log.d(TAG, "unpackZip downloadUrl== " + downloadUrl);
        String path = context.getCacheDir().toString();
        // zipname is the download URL with every occurrence of orgUrl removed; for downloadUrl
        // equal to orgUrl + "abc.zip" it is "abc.zip". It serves both as the saved file name under
        // the cache folder and as the marker for nested archives below.
        String zipname = downloadUrl.replace(orgUrl, "");
        Log.d(TAG, "unpackZip zipname== " + zipname);
        try {
            // createFolder calls mkdir only when the folder is absent, so an existing cache folder
            // is left as is.
            createFolder("" + context.getCacheDir());
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true); // POST: 需要輸出
            OutputStream outStream = conn.getOutputStream();
            outStream.write(postData.getBytes()); // 資料內容
            outStream.flush(); // 立即執行set資料輸出
            outStream.close();
            // The POST body is written and flushed before connect, and conn is only disconnected
            // in the finally block.
            conn.connect();

            // The saved bytes come from url.openStream(), which opens a connection of its own
            // through the same URL; the response of the POST on conn is not read here.
            InputStream input = new BufferedInputStream(url.openStream(),
                    8192);
            // Opening FileOutputStream truncates any earlier file with the same name, so a
            // repeated download replaces the previous archive.
            OutputStream output = new FileOutputStream(path + File.separator + zipname);
            byte data[] = new byte[1024];
            // total only counts the copied bytes for the log line; nothing checks it against an
            // expected size.
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            Log.d(TAG, "unpackZip total == " + total);
            int BUFFER = 1024;
            Log.d(TAG, "upath/zipname== " + path + File.separator + zipname);
            is = new FileInputStream(path + File.separator + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                    // Directory entries are checked by entryFile first, then created with all
                    // missing parents by _dirChecker.
                    _dirChecker(entryFile(path, ze.getName()).getPath());
                } else {
                    // Each read chunk goes through baos and is reset after writing, so every pass
                    // writes exactly the count2 bytes just read; a 2500-byte entry read as 1024,
                    // 1024 and 452 bytes writes those three chunks in order.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[BUFFER];
                    int count2 = 0;
                    String filename = ze.getName();
                    // Only the entry's path is checked here; its parent folder must already exist,
                    // for example from an earlier directory entry, or FileOutputStream throws and
                    // the whole method returns false.
                    FileOutputStream fout = new FileOutputStream(entryFile(path, filename));
                    while ((count2 = zis.read(buffer)) != -1) {
                        baos.write(buffer, 0, count2);
                        byte[] bytes = baos.toByteArray();
                        fout.write(bytes);
                        baos.reset();
                    }
                    fout.close();
                    // An entry counts as a nested archive when its name contains zipname; with
                    // zipname "abc.zip", entries "abc.zip" and "x/abc.zip" both match and are
                    // unpacked again into their own folder. The boolean from setUnPackZip is
                    // ignored, so a failure there does not change isOK.
                    int loc = filename.indexOf(zipname);
                    if (loc != -1) {
                        setUnPackZip(path + File.separator + filename);
                    }
                }
                // closeEntry skips any unread data and positions the stream for the next
                // getNextEntry.
                zis.closeEntry();
            }
            zis.close();
            is.close();
            // Reached only after the last entry, so true means every entry was written.
            isOK = true;
        } catch (IOException e) {
            e.printStackTrace();
            isOK = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return isOK;
    }

    /**
     * 下載品項的壓縮檔解壓縮
     */
    public static boolean setUnPackProduct(Context context, String orgfileName) {
        // Unpacks an archive stored under the cache folder's json_data subfolder into that same
        // subfolder. Any Exception, including a rejected entry or a missing archive, is caught,
        // logged, and gives false.
        InputStream is = null;
        ZipInputStream zis = null;
        boolean isOK = false;
        try {
            // path ends with a separator so that orgfileName is appended directly as a file name.
            String path = context.getCacheDir().toString() + File.separator + "json_data" + File.separator;
            is = new FileInputStream(path + orgfileName);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            int BUFFER = 1024;
            Log.d(TAG, "setUnPackZip orgfileName== " + orgfileName);
            while ((ze = zis.getNextEntry()) != null) {
                // For entries with at least one slash the first path segment is created with mkdir
                // before the entry is written; "img/a.png" creates json_data/img. Only that first
                // level is made, so for "a/b/c.png" the folder a/b must come from an earlier
                // directory entry.
                String[] separated = ze.getName().split("/");
                if (separated.length >= 2) {
                    createFolder(entryFile(path, separated[0]).getPath());
                }
                if (ze.isDirectory()) {
                    _dirChecker(entryFile(path, ze.getName()).getPath());
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[BUFFER];
                    int count2 = 0;
                    String filename = ze.getName();
                    // Existing files with the entry's name are overwritten.
                    FileOutputStream fout = new FileOutputStream(entryFile(path, filename));
                    while ((count2 = zis.read(buffer)) != -1) {
                        baos.write(buffer, 0, count2);
                        byte[] bytes = baos.toByteArray();
                        fout.write(bytes);
                        baos.reset();
                    }
                    fout.close();
                }
                zis.closeEntry();
            }
            zis.close();
            is.close();
            isOK = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOK;
    }

    /**
     * 壓縮檔解壓縮
     */
    public static boolean setUnPackZip(String orgfileName) {
        InputStream is = null;
        ZipInputStream zis = null;
        try {
            is = new FileInputStream(orgfileName);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            int BUFFER = 1024;
            // Entries unpack into the folder that holds the zip
            String dir = new File(orgfileName).getParent();
            Log.d(TAG, "setUnPackZip orgfileName== " + orgfileName);
            while ((ze = zis.getNextEntry()) != null) {
                String[] separated = ze.getName().split("/");
                if (separated.length >= 2) {
                    // As in setUnPackProduct, only the first segment of a nested entry's path is
                    // created, and only one level deep.
                    createFolder(entryFile(dir, separated[0]).getPath());
                }
                if (ze.isDirectory()) {
                    // Directory entries are created with all missing parents.
                    _dirChecker(entryFile(dir, ze.getName()).getPath());
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[BUFFER];
                    int count2 = 0;
                    String filename = ze.getName();
                    // The canonical-path check in entryFile runs before the output file is opened,
                    // so a rejected entry never creates a file.
                    FileOutputStream fout = new FileOutputStream(entryFile(dir, filename));
                    while ((count2 = zis.read(buffer)) != -1) {
                        baos.write(buffer, 0, count2);
                        byte[] bytes = baos.toByteArray();
                        fout.write(bytes);
                        baos.reset();
                    }
                    fout.close();
                }
                zis.closeEntry();
            }
            is.close();
            zis.close();
            // Returned only after both streams are closed and every entry is written.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 取得壓縮檔項目在目標資料夾內的路徑
     */
    private static File entryFile(String baseDir, String entryName) throws IOException {
        File base = new File(baseDir);
        File target = new File(base, entryName);
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The appended separator keeps a sibling such as /cache2/x from passing a plain prefix
        // test against /cache; the equality test accepts a name that resolves to the base folder
        // itself, such as ".".
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        // The returned File is the uncanonicalised base plus entry, not the canonical path used
        // for the check.
        return target;
    }

    /**
     * 接收資料夾路徑，不存在就建立一個
     *
     * @param dir
     */
    private static void _dirChecker(String dir) {
        // Creates the folder and every missing parent with mkdirs when no directory exists at that
        // path; the mkdirs result is not checked.
        File f = new File(dir);
        if (dir.length() >= 0 && !f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * @param fileName 接收資料夾路徑
     */
    public static void createFolder(String fileName) {
        // mkdir creates only the last path segment, so it logs false when a parent folder is
        // missing. A plain file already at that path counts as existing, and then nothing is
        // created.
        File folder = new File(fileName);
        if (!folder.exists()) {
            Log.d(TAG, "folder.mkdir()" + folder.mkdir());
        }
    }

    /**
     * 讀取文件夾內的json檔
     *
     * @param fileName 接收路徑
     * @return 回傳資料
     */
    public static ArrayList<ProKind> getpro_kindData(String fileName) {

        // Returns the product kinds read from the file; each one is also inserted into the POS
        // database as soon as it is parsed.
        ArrayList<ProKind> listData = new ArrayList<>();

        try {
            // Stays empty when the file is absent, which skips parsing and returns an empty list.
            String output = "";
            File file = new File(fileName);
            if (file.exists()) {
                Log.d(TAG, "file.exists() true");
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine = "";

                while ((strLine = bReader.readLine()) != null) {
                    Log.d(TAG, strLine);
                    // Lines are joined without separators; JSON treats line breaks only as
                    // whitespace, so the parsed data is unchanged.
                    output += strLine;
                }
                bReader.close();
            } else {
                Log.d(TAG, "file.exists() false");
            }

            if (output.length() > 0) {
                // The file must hold a JSON array of objects; anything else throws and is caught
                // below.
                JSONArray jsonArray = new JSONArray(output);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    // getString throws JSONException on a missing key, which ends the loop; kinds
                    // parsed before that stay in the list and in the database.
                    ProKind proKind = new ProKind(jb.getString("num"),
                            jb.getString("root"),
                            jb.getString("kind"),
                            jb.getString("title")
                    );
                    listData.add(proKind);
                    // The database insert happens per item, before the next item is parsed, so a
                    // later failure does not roll back earlier inserts.
                    App.getPosSQLiteOpenHelperBase().insertProKind(proKind);
                }
                Log.d(TAG, "getpro_kindData listData size== " + listData.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * 品項的文件資料接收
     */
    public static ArrayList<Product> getprodictData(String fileName) {

        // Same flow as getpro_kindData for products: every array object becomes a Product added to
        // the list and inserted into the POS database.
        ArrayList<Product> listData = new ArrayList<>();

        try {
            String output = "";
            File file = new File(fileName);
            if (file.exists()) {
                Log.d(TAG, "file.exists() true");
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine = "";

                while ((strLine = bReader.readLine()) != null) {
                    Log.d(TAG, strLine);
                    output += strLine;
                }
                bReader.close();
            } else {
                Log.d(TAG, "file.exists() false");
            }

            if (output.length() > 0) {
                JSONArray jsonArray = new JSONArray(output);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    // The forty values are passed by position, so their order here must match the
                    // Product constructor's parameter order; a missing key in any object stops the
                    // loop at that object.
                    Product product = new Product(jb.getString("num"),
                            jb.getString("nation"),
                            jb.getString("pro_num"),
                            jb.getString("slt_num"),
                            jb.getString("pro_name"),
                            jb.getString("pro_sub_name"),
                            jb.getString("pro_taste"),
                            jb.getString("barcode"),
                            jb.getString("unit"),
                            jb.getString("tax"),
                            jb.getString("pro_kind"),
                            jb.getString("pro_kind2"),
                            jb.getString("selltime1"),
                            jb.getString("selltime2"),
                            jb.getString("pro_sell"),
                            jb.getString("pro_spec"),
                            jb.getString("word"),
                            jb.getString("demo"),
                            jb.getString("pic1"),
                            jb.getString("pic2"),
                            jb.getString("pic3"),
                            jb.getString("range"),
                            jb.getString("old_price"),
                            jb.getString("cost_price"),
                            jb.getString("sale_price"),
                            jb.getString("label_nocount"),
                            jb.getString("price1"),
                            jb.getString("price2"),
                            jb.getString("price3"),
                            jb.getString("price4"),
                            jb.getString("reg_time"),
                            jb.getString("buy_kind1"),
                            jb.getString("buy_kind2"),
                            jb.getString("pro_stock"),
                            jb.getString("pro_safe_stock"),
                            jb.getString("buy_count"),
                            jb.getString("adddate"),
                            jb.getString("adder"),
                            jb.getString("editdate"),
                            jb.getString("editer")
                    );
                    listData.add(product);
                    // As with kinds, products inserted before a failing object stay in the
                    // database.
                    App.getPosSQLiteOpenHelperBase().insertProduct(product);
                }

                Log.d(TAG, "getprodictData listData size== " + listData.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * 統整品項的口味
     */
    public static ArrayList<ProTaste> gettasteData(String fileName) {

        // Flattens each taste group into one ProTaste per choice, repeating the group's pro_id,
        // title and chose_one on every row. A group with three chose_list items yields three rows;
        // a group with an empty chose_list yields none.
        ArrayList<ProTaste> listData = new ArrayList<>();

        try {
            String output = "";
            File file = new File(fileName);
            if (file.exists()) {
                Log.d(TAG, "file.exists() true");
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine = "";

                while ((strLine = bReader.readLine()) != null) {
                    Log.d(TAG, strLine);
                    output += strLine;
                }
                bReader.close();
            } else {
                Log.d(TAG, "file.exists() false");
            }

            if (output.length() > 0) {
                JSONArray jsonArray = new JSONArray(output);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    String pro_id = jb.getString("pro_id");
                    // The group's "title" and each choice's "title" are separate keys at different
                    // levels; the first becomes taste_title and the second the choice title.
                    String taste_title = jb.getString("title");
                    String chose_one = jb.getString("chose_one");
                    // getJSONArray throws when chose_list is missing or not an array, ending
                    // parsing for this and all later groups.
                    JSONArray chose_oneArray = jb.getJSONArray("chose_list");
                    for (int j = 0; j < chose_oneArray.length(); j++) {
                        JSONObject choseObject = chose_oneArray.getJSONObject(j);
                        String num = choseObject.getString("num");
                        String price = choseObject.getString("price");
                        String title = choseObject.getString("title");
                        Log.d(TAG, "listData pro_id== " + pro_id);
                        Log.d(TAG, "listData taste_title== " + taste_title);
                        Log.d(TAG, "listData chose_one== " + chose_one);
                        Log.d(TAG, "listData num== " + num);
                        Log.d(TAG, "listData price== " + price);
                        Log.d(TAG, "listData title== " + title);
                        ProTaste proTaste = new ProTaste(
                                pro_id,
                                taste_title,
                                chose_one,
                                num,
                                price,
                                title);
                        listData.add(proTaste);
                        // Each choice is inserted as soon as it is built, so rows from earlier
                        // groups remain even if a later group fails.
                        App.getPosSQLiteOpenHelperBase().insertProTaste(proTaste);
                    }
                }
                Log.d(TAG, "getpro_kindData listData size== " + listData.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * 統整會員的資料
     */
    public static void getMemberData(String fileName) {
        // Unlike the other readers there is no length check before parsing, so a missing file
        // makes new JSONArray("") throw; the exception is caught and nothing is inserted.
        try {
            String output = "";
            File file = new File(fileName);
            if (file.exists()) {
                Log.d(TAG, "file.exists() true");
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine = "";

                while ((strLine = bReader.readLine()) != null) {
                    Log.d(TAG, strLine);
                    output += strLine;
                }
                bReader.close();
            } else {
                Log.d(TAG, "file.exists() false");
            }

            // The file must hold a JSON array of member objects.
            JSONArray jsonArray = new JSONArray(output);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);
                // Every field is read with getString, so a missing key in any member stops the
                // loop at that member; members already inserted stay in the database.
                String u_type = jb.getString("u_type");
                String tax_type = jb.getString("tax_type");
                String sn_number = jb.getString("sn_number");
                String mem_num = jb.getString("mem_num");
                String num = jb.getString("num");
                String u_name = jb.getString("u_name");
                String u_sub_name = jb.getString("u_sub_name");
                String price_type = jb.getString("price_type");
                String owner = jb.getString("owner");
                String sex = jb.getString("sex");
                String fax = jb.getString("fax");
                String phone1 = jb.getString("phone1");
                String phone2 = jb.getString("phone2");
                String email = jb.getString("email");
                String pic1 = jb.getString("pic1");
                String company_zipcode = jb.getString("company_zipcode");
                String company_city = jb.getString("company_city");
                String company_area = jb.getString("company_area");
                String company_address = jb.getString("company_address");
                String invoice_zipcode = jb.getString("invoice_zipcode");
                String invoice_city = jb.getString("invoice_city");
                String invoice_area = jb.getString("invoice_area");
                String invoice_address = jb.getString("invoice_address");
                String sendout_zipcode = jb.getString("sendout_zipcode");
                String sendout_city = jb.getString("sendout_city");
                String sendout_area = jb.getString("sendout_area");
                String sendout_address = jb.getString("sendout_address");
                String invoice_number = jb.getString("invoice_number");
                String invoice_title = jb.getString("invoice_title");
                String contact_name1 = jb.getString("contact_name1");
                String contact_sex1 = jb.getString("contact_sex1");
                String contact_phone1 = jb.getString("contact_phone1");
                String contact_mobile1 = jb.getString("contact_mobile1");
                String contact_name2 = jb.getString("contact_name2");
                String contact_sex2 = jb.getString("contact_sex2");
                String contact_phone2 = jb.getString("contact_phone2");
                String contact_mobile2 = jb.getString("contact_mobile2");
                String contact_name3 = jb.getString("contact_name3");
                String contact_sex3 = jb.getString("contact_sex3");
                String contact_phone3 = jb.getString("contact_phone3");
                String contact_mobile3 = jb.getString("contact_mobile3");
                String editdate = jb.getString("editdate");
                String editer = jb.getString("editer");
                String discount = jb.getString("discount");
                // Values are passed by position and must follow the Member constructor's parameter
                // order.
                Member member = new Member(
                        u_type,
                        tax_type,
                        sn_number,
                        mem_num,
                        num,
                        u_name,
                        u_sub_name,
                        price_type,
                        owner,
                        sex,
                        fax,
                        phone1,
                        phone2,
                        email,
                        pic1,
                        company_zipcode,
                        company_city,
                        company_area,
                        company_address,
                        invoice_zipcode,
                        invoice_city,
                        invoice_area,
                        invoice_address,
                        sendout_zipcode,
                        sendout_city,
                        sendout_area,
                        sendout_address,
                        invoice_number,
                        invoice_title,
                        contact_name1,
                        contact_sex1,
                        contact_phone1,
                        contact_mobile1,
                        contact_name2,
                        contact_sex2,
                        contact_phone2,
                        contact_mobile2,
                        contact_name3,
                        contact_sex3,
                        contact_phone3,
                        contact_mobile3,
                        editdate,
                        editer,
                        discount
                );

                // The row index returned by insertMember is only logged; a failed insert does not
                // stop the loop.
                long index = App.getmemberSQLiteOpenHelperBase().insertMember(member);
                Log.d(TAG, "getMemberData insert index== " + index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得業者的基本設定
     */
    public static void getCompanyData(String fileName) {

        // Reads the store's basic settings into static fields of PosMainActivity and into
        // App.settings.
        ArrayList<ProTaste> listData = new ArrayList<>();

        try {
            String output = "";
            File file = new File(fileName);
            if (file.exists()) {
                Log.d(TAG, "file.exists() true");
                FileReader fReader = new FileReader(file);
                BufferedReader bReader = new BufferedReader(fReader);
                String strLine = "";

                while ((strLine = bReader.readLine()) != null) {
                    output += strLine;
                }
                bReader.close();
            } else {
                Log.d(TAG, "file.exists() false");
            }
            // The file holds a single JSON object, not an array; a missing file leaves output
            // empty and this line throws, so none of the fields below change.
            JSONObject jb = new JSONObject(output);
            // Fields are assigned in order, so a missing key or bad number stops at that field:
            // earlier fields keep their new values and later ones keep their previous values.
            PosMainActivity.manager_pwd = jb.getString("manager_pwd");
            PosMainActivity.pwd_control = jb.getString("pwd_control");
            PosMainActivity.price_type = jb.getString("price_type");
            PosMainActivity.pay_money = jb.getString("pay_money");
            PosMainActivity.sale_rate = jb.getString("sale_rate");
            PosMainActivity.business_number = jb.getString("business_number");
            PosMainActivity.cust_num = jb.getString("cust_num");
            // A service_price that is not a number throws NumberFormatException, caught by the
            // outer catch, so AESKEY and first_number below are then not saved.
            PosMainActivity.service_price = Double.parseDouble(jb.getString("service_price"));
            Log.d(TAG, "PosMainActivity.business_number== " + PosMainActivity.business_number);
            Log.d(TAG, "PosMainActivity.service_price== " + PosMainActivity.service_price);
            // Stored in settings under "AESKEY" with apply, which writes asynchronously.
            App.settings.edit().putString("AESKEY", jb.getString("AESKEY")).apply();
            // first_number has its own try so that a missing or non-numeric value leaves the
            // settings read above untouched.
            try {
                String number = jb.getString("first_number");
                int first_number = Integer.parseInt(number);
                App.settings.edit().putInt("first_number", first_number).apply();
                // The log reads the value back with a default of 1000, which shows only when
                // nothing has been saved under that key.
                Log.d(TAG, "first_number== " + App.settings.getInt("first_number", 1000));
            } catch (Exception e) {
                e.printStackTrace();
            }


            Log.d(TAG, "getpro_kindData listData size== " + listData.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
