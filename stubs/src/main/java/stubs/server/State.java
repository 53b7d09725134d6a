// Part of the backend stand-in (see HunterServer): what the server keeps, shared by all handlers.
package stubs.server;

import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class State {

    /** A file the server holds, served at its path. */
    public static final class StoredFile {
        public final byte[] data;
        public final String etag;
        public final String lastModified;

        StoredFile(byte[] data, String etag, String lastModified) {
            this.data = data;
            this.etag = etag;
            this.lastModified = lastModified;
        }
    }

    /** A file arriving in byte ranges. */
    public static final class Upload {
        public final byte[] data;
        public final BitSet received;

        public Upload(int total) {
            data = new byte[total];
            received = new BitSet(total);
        }

        public synchronized void put(int start, byte[] bytes) {
            System.arraycopy(bytes, 0, data, start, bytes.length);
            received.set(start, start + bytes.length);
        }

        public synchronized int receivedBytes() {
            return received.cardinality();
        }

        public synchronized boolean complete() {
            return received.cardinality() == data.length;
        }
    }

    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** The last login code sent to each phone (see Login); a run reads a phone's code here. */
    public final Map<String, Login.SmsCode> smsCodes = new ConcurrentHashMap<>();
    /** The phones that must pass the slide captcha before a code is sent to them (see Login). */
    public final java.util.Set<String> slideCaptchaPhones = ConcurrentHashMap.newKeySet();
    /** The phones getCaptcha refuses a code, with the message it gives (see Login). */
    public final Map<String, String> refusedCodePhones = new ConcurrentHashMap<>();
    /** The users, by phone (see Login). */
    public final Map<String, Login.Account> accounts = new ConcurrentHashMap<>();
    /** The app version the server offers, null for none (see Upgrade). */
    public volatile Upgrade.Release release;
    /** The inspection tools' library version the server offers, null for none (see Upgrade.checkVer). */
    public volatile Upgrade.Release toolsRelease;
    /** The models priced (see Imei), latest first. */
    public final List<String> pricedModels = new CopyOnWriteArrayList<>();
    /** The lego log records received, in the order they came (see Tracking). */
    public final List<Tracking.Record> logRecords = new CopyOnWriteArrayList<>();
    /** While set, the log collector turns every batch down (see Tracking). */
    public volatile boolean refuseLogs;
    /** The hot patches the server offers (see Hotfix). */
    public final List<Hotfix.Patch> patches = new CopyOnWriteArrayList<>();
    /** The CRM roles the user may act as, in the order the CRM gave them (see Roles). */
    public final List<Roles.Role> crmRoles = new CopyOnWriteArrayList<>();
    /** The provisional tickets given to held-back logins, by ticket (see Identity). */
    public final Map<String, Identity.Ticket> provisionalTickets = new ConcurrentHashMap<>();
    /** The face checks made, by the token they were made under (see Identity). */
    public final Map<String, Identity.FaceCheck> faceChecks = new ConcurrentHashMap<>();
    /** The WeChat user (openId) each user bound, by uid (see Identity). */
    public final Map<String, String> wechatBinds = new ConcurrentHashMap<>();
    /** The H5 interface prefetch entries the server offers (see WebConfig). */
    public final List<Map<String, Object>> prefetchItems = new CopyOnWriteArrayList<>();
    /** The H5 pages to prerender the server offers (see WebConfig). */
    public final List<Map<String, Object>> prerenderTemplates = new CopyOnWriteArrayList<>();
    /** The system messages of every group, and the goods of the users followed (see MessageCenter). */
    public final List<MessageCenter.SystemMessage> systemMessages = new CopyOnWriteArrayList<>();
    public final List<MessageCenter.FollowerGoods> followerGoods = new CopyOnWriteArrayList<>();
    /** The poke reasons offered (id -> text), and the poke settings saved in the order they came (see MessageCenter). */
    public final Map<String, String> pokeReasons = new java.util.LinkedHashMap<>();
    public final List<MessageCenter.PokeSetting> pokeSettings = new CopyOnWriteArrayList<>();
    /** The tips the message center may show, in order, and the users following the official account (see MessageCenter). */
    public final List<MessageCenter.Warn> messageCenterWarns = new CopyOnWriteArrayList<>();
    public final java.util.Set<String> wechatFollowers = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The quick-reply settings of each goods (infoId ->), and the words a reply may not hold (see QuickReply). */
    public final Map<String, QuickReply.Setting> quickReplies = new ConcurrentHashMap<>();
    public final List<String> bannedWords = new CopyOnWriteArrayList<>();
    /** The items of each web page's more dialog (zpmPageId -> items: title, icon, jumpUrl ...; see MoreDialog). */
    public final Map<String, List<Map<String, Object>>> moreDialogs = new ConcurrentHashMap<>();
    /** Every request, in the order it came. */
    public final List<Exchange.Request> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger sequence = new AtomicInteger();

    /** Keeps data at path and returns that path. */
    public String store(String path, byte[] data) {
        String etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(data)) + "-" + data.length + "\"";
        String lastModified = java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC));
        files.put(path, new StoredFile(data, etag, lastModified));
        return path;
    }

    public int next() {
        return sequence.incrementAndGet();
    }

    /** The requests that came to path, oldest first. */
    public List<Exchange.Request> receivedAt(String path) {
        List<Exchange.Request> list = new java.util.ArrayList<>();
        for (Exchange.Request r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }
}
