package com.obdenor.sign.android;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int url = 0x7f0304dd;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int blue = 0x7f050022;

    public static int gray01 = 0x7f05005d;

    public static int gray02 = 0x7f05005e;

    public static int master = 0x7f0501fe;

    public static int red = 0x7f0502dc;

    public static int white = 0x7f0502eb;
  }

  public static final class drawable {
    private drawable() {}

    public static int appiconbg = 0x7f07009b;

    public static int ic_launcher_background = 0x7f0700af;

    public static int ic_launcher_foreground = 0x7f0700b0;

    public static int icon_nav_home = 0x7f0700b9;

    public static int icon_nav_my = 0x7f0700ba;

    public static int icon_nav_sign = 0x7f0700bb;

    public static int logo_black = 0x7f0700bc;
  }

  public static final class id {
    private id() {}

    public static int contentView = 0x7f080080;

    public static int item_home = 0x7f0800e4;

    public static int item_my = 0x7f0800e5;

    public static int item_sign = 0x7f0800e6;

    public static int loadingLayout = 0x7f0800f4;

    public static int main = 0x7f0800f8;

    public static int navHomeButton = 0x7f080134;

    public static int navHomeButtonImg = 0x7f080135;

    public static int navHomeButtonText = 0x7f080136;

    public static int navMyButton = 0x7f080137;

    public static int navMyButtonImg = 0x7f080138;

    public static int navMyButtonText = 0x7f080139;

    public static int navSignButton = 0x7f08013a;

    public static int navSignButtonImg = 0x7f08013b;

    public static int navSignButtonText = 0x7f08013c;

    public static int progressBar = 0x7f080176;

    public static int splash_main = 0x7f0801af;

    public static int swipeRefresh = 0x7f0801c5;

    public static int version = 0x7f0801fa;

    public static int webViewWidget = 0x7f080204;

    public static int webview = 0x7f080205;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;

    public static int activity_splash = 0x7f0b001d;

    public static int home_fragment = 0x7f0b002e;

    public static int layout_loading = 0x7f0b002f;

    public static int my_fragment = 0x7f0b0063;

    public static int sign_fragment = 0x7f0b006d;

    public static int webview_widget = 0x7f0b006f;
  }

  public static final class menu {
    private menu() {}

    public static int main_nav_bottom_menu = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_round = 0x7f0e0001;
  }

  public static final class string {
    private string() {}

    public static int apk_url = 0x7f10001c;

    public static int app_name = 0x7f10001d;

    public static int cue001 = 0x7f100029;

    public static int http_server = 0x7f100031;

    public static int nav_home = 0x7f10009a;

    public static int nav_my = 0x7f10009b;

    public static int nav_sign = 0x7f10009c;

    public static int slogan = 0x7f1000a8;

    public static int technical_support = 0x7f1000aa;

    public static int url_common_list = 0x7f1000ab;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_Sign = 0x7f110078;

    public static int SplashTheme = 0x7f110194;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] WebViewWidget = { 0x7f0304dd };

    public static int WebViewWidget_url = 0;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f130000;

    public static int data_extraction_rules = 0x7f130001;

    public static int file_paths = 0x7f130002;
  }
}
