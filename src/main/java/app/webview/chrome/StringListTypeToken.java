package app.webview.chrome;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson 反序列化字符串列表时使用的工具类型，用于指定 List<String> 类型信息。
public final class StringListTypeToken extends TypeToken<List<? extends String>> {
}
