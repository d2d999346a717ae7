package jalrarix.sdk4.libbasebinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.RemoteException;
import android.text.TextPaint;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jalrarix.sdk4.a.a;
import jalrarix.sdk4.a.d;

/**
 * 打印相关API<br>
 * <ul>
 * <li>使用说明：<br>
 * 		Printer printer = new Printer(this);<br>
 * 		printer.printInit();<br>
 * 		printer.printString()、printImage()、printBarCode()等<br>
 * 		printer.printFinish();
 * </li>
 * </ul>
 */
public class Printer extends a_2{
    static final String TAG = "Printer";
    /**
     * It is assigned only in the constructor. A remote failure reaches callers as RemoteException
     * and is not retried here.
     */
    private a mService;
    private String pkgName = "";

    /**
     * 实例化对象
     * @param context 调用程序的上下文
     */
    public Printer(Context context) {
        getInstance(context);
        // The service proxy is fetched once, in the constructor, after getInstance has run with
        // the same context. Every method in this class forwards to it.
        mService = a.a_2.a(queryBinder(-1));
    }

    /**
     * 打印初始化<br>
     * 如返回值为非零值则需要重新该方法，确保完成初始化
     * @return 0-正常<br>其他-不正常，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printInit() throws RemoteException {
        // Per the doc comment, a nonzero result means this should be called again until it returns
        // 0.
        return mService.e();
    }

    /**
     * 打印
     * @return 0-正常<br>其他-不正常，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printFinish() throws RemoteException {
        // This sends the data accumulated since printInit to the printer.
        return mService.f();
    }

    /**
     * 出纸
     * @param iSize 出纸量设置<br>注：当此参数超过100时，则以毫米为单位
     * @return <ul>0：正常<br>0x0903：打印机过热<br>0x0904：缺纸<br>0x0905：使用错误<br>0x09FF：打印机未安装</ul>
     * @throws RemoteException
     */
    public int printPaper(final int iSize) throws RemoteException{
        // Values above 100 are treated as millimetres by the service. This method does not convert
        // them.
        return mService.a(iSize);
    }

    /**
     * 切纸
     * @param iSize 出纸量设置<br>注：当此参数超过100时，则以毫米为单位
     * @param mode 切纸模式 0：半切；1：全切
     * @return <ul>0：正常<br>0x0903：打印机过热<br>0x0904：缺纸<br>0x0905：使用错误<br>0x09FF：打印机未安装</ul>
     * @throws RemoteException
     */
    public int printPaper_trade(int iSize, int mode) throws RemoteException{
        return mService.d(iSize, mode);
    }

    /**
     * 条形码打印<br>
     * 推荐使用{@link #printBarCodeBase(String, BarcodeType, BarcodeWidth, int, int)}
     * @param barcode 要打印的条形码数据
     * @param size 条码尺寸参数
     * @param bFlag 附加标志位，原样传给打印服务
     * @return 0：正常<br>0x0903：打印机过热<br>其他：使用{@link ErrorCodeParser}
     * @throws RemoteException
     */
    public int printBarCode(String barcode, int size, boolean bFlag)
            throws RemoteException {
        return mService.a(barcode, size, bFlag);
    }

    /**
     * 条形码打印
     * @param barcode 要打印的条形码数据
     * @param type  条形码枚举类型
     * @param width 条形码宽度枚举类型
     * @param height [8,255]，无效时默认取128
     * @param align 居中处理方式
     * @return 0：正常<br>0x0903：打印机过热<br>其他：使用{@link ErrorCodeParser}
     * @throws RemoteException
     */
    public int printBarCodeBase(String barcode, BarcodeType type, BarcodeWidth width, int height, int align) throws RemoteException {
        // Only the enums' int values cross to the service. A null type or width throws
        // NullPointerException before any remote call is made.
        return mService.a(barcode, type.mType, width.mValue, height, align);
    }

    /**
     * 条形码打印(宽度、高度均为384，居中)
     * @param barcode 要打印的条形码数据
     * @return 0-正常<br>其他-不正常，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printPDF417(String barcode) throws RemoteException {
        // The default of 384 x 384, centered, matches PAPER_WIDTH, but it is written as a literal.
        return mService.a(barcode, 384, 384, Align.CENTER.mAlign);
    }

    /**
     * 条形码打印
     * @param barcode 要打印的条形码数据
     * @param width 宽度
     * @param height 高度
     * @param rown 田字格数
     * @return 0-正常<br>其他-不正常，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printPDF417(String barcode, int width, int height, int rown) throws RemoteException {
        // Alignment is fixed to CENTER here. Use the overload that takes an Align to choose a
        // different one.
        return mService.b(barcode, width, height,Align.CENTER.mAlign, rown);
    }

    /**
     * 条形码打印
     * @param barcode 要打印的条形码数据
     * @param width 宽度
     * @param height 高度
     * @param align 对齐方式
     * @param rown 田字格数
     * @return 0-正常<br>其他-不正常，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printPDF417(String barcode, int width, int height, Align align, int rown) throws RemoteException {
        return mService.b(barcode, width, height, align.mAlign, rown);
    }

    /**
     * 条形码打印
     * @param barcode 要打印的条形码数据
     * @param width 宽度
     * @param height 高度
     * @param align 对齐方式
     * @return 0-正常<br>其他-不正常，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printPDF417(String barcode, int width, int height, Align align) throws RemoteException {
        return mService.a(barcode, width, height, align.mAlign);
    }

    /**
     * 条形码打印(宽度、高度均为384，居中)
     * @param barcode 要打印的条形码数据
     * @param rown 田字格数
     * @return 0-正常<br>其他-不正常，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printPDF417(String barcode, int rown) throws RemoteException {
        // This uses the same 384 x 384 centered default as printPDF417(String), but passes the row
        // count to the other service call.
        return mService.b(barcode, 384, 384,Align.CENTER.mAlign, rown);
    }

    /**
     * 条形码打印(居中)
     * @param barcode 要打印的条形码数据
     * @param width 宽度
     * @param height 高度
     * @return 0-正常<br>其他-不正常，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printPDF417(String barcode, int width, int height) throws RemoteException {
        return mService.a(barcode, width, height, Align.CENTER.mAlign);
    }

    /**
     * 打印图片<=384<br>
     * 推荐使用{@link #printImageBase(Bitmap, int, int, Align, int)}
     * @param bitmap 待打印图片
     * @param iOutWidth 按此宽度打印<br>
     *     <ul>
     *      <li>0/小于384：按原来大小打印</li>
     *      <li>384：按照384缩放</li>
     *      <li>大于384：按照图片的实际大小</li>
     *     </ul>
     * @param align 居中处理方式
     * @return 0：正常<br>0x0903：打印机过热<br>其他：使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printImage(Bitmap bitmap, int iOutWidth, Align align) throws RemoteException {
        return mService.a(bitmap, iOutWidth, align.mAlign);
    }

    /**
     *  打印图片(如果图片高能被24整除直接打印，否则高度自增至能被24整除再打印)<=384
     *  @param bitmap 待打印图片
     *  @param xOffset [0,384]，无效时默认取0<br>
     *   <ul>
     *    <li>表示从offset位置放印图片</li>
     *    <li>当offset+图片长度大于384，则取前length位</li>
     *    <li>当offset<=384且offset+图片长度<384，则右侧补白</li>
     *    <li>offset参数后台会自处理，当传入非8的倍数的值时会向程序员提供建议值</li>
     *    <li>打印非384宽图片会以384居中打印</li>
     *   </ul>
     *   @param yOffset [0,4096]，无效取0，表示向上偏移图片数据
     *   @param align  居中处理方式
     *   @param scaleMuti [2,16]，无效取8，以此值的幂次进行缩放(如：2的幂次，则以2、4等数值缩放处理)
     *   @return 0：正常<br>0x0903：打印机过热<br>其他：使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     *   @throws RemoteException
     */
    public int printImageBase(Bitmap bitmap, int xOffset, int yOffset, Align align, int scaleMuti)  throws RemoteException {
        // The offset, scale and height ranges in the doc comment are applied by the service. This
        // method passes them through unchanged.
        return mService.a(bitmap, xOffset, yOffset, align.mAlign, scaleMuti);
    }

    /**
     * 两列打印
     * @param text1 文本1
     * @param text2 文本2
     * @param weight [0,1] 0-左边等比例放大 1-右边等比例放大
     * @param font 字体类型
     * @param fontSize [8,30]//无效时默认为8
     * @param align 对齐方式
     * @param bIsFirstLine true 第一列在一行的上方 false 第一列在第一行的下方
     * @param bIsUnderline true-下划线打印 false-不下划线打印
     * @param bFlag 附加标志位，原样传给打印服务
     * @return 0-打印成功<br>其他-不正常，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int print2StringInLine(String text1, String text2, float weight,
                                  Font font, int fontSize, Align align, boolean bIsFirstLine,
                                  boolean bIsUnderline, boolean bFlag) throws RemoteException {
        return mService.a(text1, text2, weight, font.mFont, fontSize, align.mAlign, bIsFirstLine, bIsUnderline, bFlag);
    }

    /**
     * 打印QRCODE图片
     * @param qrCodeContent 二维码数据
     * @return 0：正常<br>0x0903：打印机过热<br>其他：使用{@link ErrorCodeParser}
     * @throws RemoteException
     */
    public int printQRCode(final String qrCodeContent) throws RemoteException {
        return mService.a(qrCodeContent);
    }

    /**
     * 1. 打印QRCODE图片，编码格式UTF-8，居中对齐<br>
     * 2. 当图片高度(qrCodeSize)小于384同时高度小于宽度时，则右边补白<br>
     *  注：1. 建议图片大小为384或以下，否则自动打印不正常,系统内判断默认大小为384。<br>
     *      2. 图片低于384会右侧补白(384-图片宽度)
     * @param qrCodeContent 二维码数据
     * @param qrCodeSize <=384,无效时返回参数错误，需重新设置
     * @return 0：正常<br>0x0903：打印机过热<br>其他：使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printQRCode(final String qrCodeContent, final int qrCodeSize) throws RemoteException {
        // The charset is always "UTF-8" and the alignment is always CENTER. The size is checked by
        // the service, not here.
        return mService.a(qrCodeContent, "UTF-8", qrCodeSize, Align.CENTER.mAlign);
    }

    /**
     * 1. 打印QRCODE图片，编码格式UTF-8<br>
     * 2. 当图片高度(qrCodeSize)小于384同时高度小于宽度时，则根据对齐方式补白
     * @param qrCodeContent 二维码数据
     * @param qrCodeSize <=384
     * @param position 居中处理方式
     * @return 0：正常<br>0x0903：打印机过热<br>其他：使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int printQRCode(String qrCodeContent, int qrCodeSize, Align position) throws RemoteException {
        return mService.a(qrCodeContent, "UTF-8", qrCodeSize, position.mAlign);
    }

    /**
     * 打印字符串，最大文本长度为144(字体大小为8)<br>
     * 注:<br>1.文本数据中一个汉字的长度为1，字符的长度为0.5
     * 2.因为居中和右边处理需要计算，所以在数据太多导致格式混乱的情况下无法很好的处理居中取右效果
     * @param msg 要打印的信息内容
     * @param size 打印字符串的字体大小[8,30]，无效时默认取8
     * @param align 居中处理方式
     * @param isBold [true,false]无效时取false
     * @param isUnderLine [true,false]无效时取false
     * @return <ul>0：正常<br>0x0903：打印机过热<br>0x0904：缺纸<br>0x0905：使用错误<br>0x09FF：打印机未安装</ul>
     * @throws RemoteException
     */
    public int printString(final String msg, final int size, Align align,
                           final boolean isBold, final boolean isUnderLine) throws RemoteException {
        return mService.a(msg, size, align.mAlign, isBold, isUnderLine);
    }

    /**
     * 自定义打印字符串文本
     * @param msg        要打印的信息内容
     * @param font       字体[MONOSPACE,DEFAULT,SERIF,SANS_SERIF,DEFAULT_BOLD]
     * @param fontSize   打印字符串的字体大小[8,30]，无效时默认取8
     * @param align      对齐方式[0:居左 1：居中 2：居右]
     * @param isBold     是否加粗[true,false]
     * @param isItalic   是否斜体[true,false]
     * @param isUnderLine 是否下划线[true,false]
     * @return <ul>0：正常<br>0x0903：打印机过热<br>0x0904：缺纸<br>0x0905：使用错误<br>0x09FF：打印机未安装</ul>
     * @throws RemoteException
     */
    public int printString(String msg, Font font, int fontSize, Align align, boolean isBold, boolean isItalic, boolean isUnderLine) throws RemoteException {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);
        if (isBold) {
            textPaint.setFakeBoldText(true);
        }
        if (isItalic) {
            textPaint.setTextSkewX(-0.5f);
        }

        if (isUnderLine) {
            textPaint.setUnderlineText(true);
        }
        Typeface typeface = Typeface.DEFAULT;
        // The cases follow the Font enum numbers. DEFAULT (0) and any unmatched value keep
        // Typeface.DEFAULT. A null font throws before the switch is entered.
        switch (font.mFont) {
            case 1:
                typeface = Typeface.MONOSPACE;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.SANS_SERIF;
                break;
            case 4:
                typeface = Typeface.DEFAULT_BOLD;
                break;
        }
        textPaint.setTypeface(typeface);
        // 文本宽度超过纸宽时，按所占行数加大行间距
        float contentSize = textPaint.measureText(msg);
        float spacing = 1f;
        // Text that fits within 384 dots keeps a spacing of 1. This 384 is a literal, so it does
        // not follow PAPER_WIDTH if that constant changes.
        if (contentSize > 384) {
            // The cast binds to contentSize before the division, so this is whole-number division
            // and the fraction is dropped. For example, a width of 1000 gives 1000 / 384 = 2.
            spacing = (int) contentSize / 384;
            // A partial last line adds 1.5 rather than 1. For example, a width of 1000 leaves 1000
            // % 384 = 232, so the spacing becomes 2 + 1.5 = 3.5. An exact multiple such as 768
            // stays at 2.
            if (contentSize % 384 > 0) {
                spacing += 1.5f;
            }
        }
        Log.d("send--BasePrint","fontSize=="+fontSize+"\ncontentSize=="+contentSize+"\nlineSpacing=="+spacing+"\nalign=="+align+"\nisBold=="+isBold+"\nisItalic=="+isItalic);
        // The mode is fixed at 0 and the weight at 0f. Only the computed spacing, font number and
        // style flags vary from call to call.
        return mService.a(msg, 0, 0f, spacing, font.mFont, fontSize, align.mAlign,isBold,isItalic,isUnderLine);
    }

    /**
     * 自定义打印字符串文本(处理左右倒置)
     * @param msg        要打印的信息内容
     * @param font       字体[MONOSPACE,DEFAULT,SERIF,SANS_SERIF,DEFAULT_BOLD]
     * @param fontSize   打印字符串的字体大小[8,30]，无效时默认取8
     * @param align      对齐方式[0:居左 1：居中 2：居右]
     * @param isBold     是否加粗[true,false]
     * @param isItalic   是否斜体[true,false]
     * @param isUnderLine 是否下划线[true,false]
     * @param reverse 左右倒置[true,false]
     * @return <ul>0：正常<br>0x0903：打印机过热<br>0x0904：缺纸<br>0x0905：使用错误<br>0x09FF：打印机未安装</ul>
     * @throws RemoteException
     */
    public int printString(String msg, Font font, int fontSize, Align align, boolean isBold, boolean isItalic, boolean isUnderLine,boolean reverse) throws RemoteException {
    	Align tmpAlign = align;
    	// When reverse is set, LEFT and RIGHT swap and CENTER is left unchanged. For example,
    	// RIGHT with reverse set prints as LEFT.
    	if(reverse){//处理左右倒置的问题。左右倒置是指旋转180度后，排在左方的刷成了排在右方，相应的靠右的打印在靠左的位置，靠中仍然靠中
    		if(Align.RIGHT == align){
    			tmpAlign = Align.LEFT;
    		}else if(Align.LEFT == align){
    			tmpAlign = Align.RIGHT;
    		}
    	}
    	// This delegates to the seven-argument overload, so the reversed text gets the same
    	// line-spacing calculation.
    	return printString(msg, font, fontSize, tmpAlign, isBold, isItalic, isUnderLine);
    }

    /**
     * 自定义打印字符串文本(字体以编号指定)
     * @param msg 要打印的信息内容
     * @param mode 模式参数，printString中传0
     * @param weight 文字横向放大倍数取值[0,1]
     * @param lineSpacing 行间距
     * @param font 字体编号
     * @param align 对齐方式
     * @param BIsX2Zoom 是否压扁文字[true,false]
     * @param IsItalic 是否斜体[true,false]
     * @param BIsUnderline 是否下划线[true,false]
     * @return <ul>0：正常<br>0x0903：打印机过热<br>0x0904：缺纸<br>0x0905：使用错误<br>0x09FF：打印机未安装</ul>
     * @throws RemoteException
     */
    public int printStringBase(String msg, int mode, float weight, float lineSpacing, int font, Align align, boolean BIsX2Zoom,
                               boolean IsItalic, boolean BIsUnderline) throws RemoteException {
        // Unlike printStringExt, this passes no font size, and the font is given as a raw number,
        // not a Font.
        return mService.a(msg, mode, weight, lineSpacing, font, align.mAlign, BIsX2Zoom, IsItalic, BIsUnderline);
    }

    /**
     * 自定义打印字符串文本
     * 可设置打印字体的大小，行高间距,字体类型
     * @param msg 要打印的信息内容
     * @param mode 模式参数，printString中传0
     * @param weight 文字横向放大倍数取值[0,1]
     * @param lineSpacing 行间距
     * @param font 字体类型 DEFAULT:默认字体；DEFAULT_BOLD:加粗字体；MONOSPACE：等宽字体
     * SANS_SERIF：无衬线体(黑体)；SERIF:衬线体字体
     * @param fontSize 打印字符串的字体大小[8,30]，无效时默认取8
     * @param align 对齐方式
     * @param BIsX2Zoom 是否压扁文字[true,false]
     * @param IsItalic 是否斜体[true,false]
     * @param BIsUnderline 是否下划线[true,false]
     * @return <ul>0：正常<br>0x0903：打印机过热<br>0x0904：缺纸<br>0x0905：使用错误<br>0x09FF：打印机未安装</ul>
     */
    public int printStringExt(String msg, int mode, float weight,float lineSpacing, Font font, int fontSize, Align align, boolean BIsX2Zoom,
                              boolean IsItalic, boolean BIsUnderline)throws RemoteException{
        return mService.a(msg, mode, weight, lineSpacing, font.mFont, fontSize, align.mAlign, BIsX2Zoom, IsItalic, BIsUnderline);
    }

    /**
     * 自定义打印字符串文本
     * 可设置打印字体的大小，行高间距,字体类型及X方向缩放
     * @param msg 要打印的信息内容
     * @param mode 模式参数，printString中传0
     * @param weight 文字横向放大倍数取值[0,1]
     * @param lineSpacing 行间距
     * @param scaleX X坐标缩放系数
     * @param font 字体类型 DEFAULT:默认字体；DEFAULT_BOLD:加粗字体；MONOSPACE：等宽字体
     * SANS_SERIF：无衬线体(黑体)；SERIF:衬线体字体
     * @param fontSize 打印字符串的字体大小[8,30]，无效时默认取8
     * @param align 对齐方式
     * @param BIsX2Zoom 是否压扁文字[true,false]
     * @param IsItalic 是否斜体[true,false]
     * @param BIsUnderline 是否下划线[true,false]
     * @return <ul>0：正常<br>0x0903：打印机过热<br>0x0904：缺纸<br>0x0905：使用错误<br>0x09FF：打印机未安装</ul>
     */
    public int printStringWithScaleX(String msg, int mode, float weight,float lineSpacing, float scaleX, Font font, int fontSize, Align align, boolean BIsX2Zoom,
                              boolean IsItalic, boolean BIsUnderline)throws RemoteException{
        // This is the same as printStringExt apart from the added scaleX, which is passed right
        // after lineSpacing.
        return mService.a(msg, mode, weight, lineSpacing, scaleX, font.mFont, fontSize, align.mAlign, BIsX2Zoom, IsItalic, BIsUnderline);
    }    

    /**
     * 设置打印灰度
     * @param grayLevel 级别范围为[0,6]
     * @return 0-设置成功<br>0x8001-打印机过温或没有安装<br>其他-不成功，使用{@link jalrarix.sdk4.utilbinder.ErrorCodeParser}
     * @throws RemoteException
     */
    public int setGrayLevel(int grayLevel) throws RemoteException {
        return mService.c(grayLevel);
    }

    /**
     * 获取打印机状态
     * @param status 状态数组，由打印服务填充
     * @return <ul>0：正常<br>0x0903：打印机过热<br>0x0904：缺纸<br>0x0905：使用错误<br>0x09FF：打印机未安装</ul>
     * @throws RemoteException
     */
    public int getPrinterStatus(int[] status) throws RemoteException {
        // The caller allocates the array and the service fills it. Its needed length is not set in
        // this class.
        return mService.a(status);
    }

    /**
     * 获取打印机历史出纸量与清除指定的打印机出纸量操作
     * @param opMode  操作模式
     * @param bytePrinterTotal 打印机历史出纸量
     * @return 0-正常
     * @throws RemoteException
     */
    public int Get_ClearPrinterMileage(int opMode, byte[] bytePrinterTotal) throws RemoteException{
        // opMode chooses between reading and clearing. The byte array receives the total when it
        // is read.
        return mService.c(opMode,bytePrinterTotal);
    }

    /**
     * SDK 打印机测试
     * @return 0-测试通过
     * @throws RemoteException
     */
    public int SDK_Printer_Test() throws RemoteException{
        return mService.l();
    }

    /**
     * 加载指定的truetype字体文件(TTF)<br>
     * 将assets中的字体文件复制到/sdcard/FontType.TTF，并通知打印服务
     * @param context 调用程序的上下文
     * @param bmp_FileName assets中的TTF文件名称，为""时不加载字体
     * @throws IOException
     * @throws RemoteException
     */
    public void setPrintFontType(Context context, String bmp_FileName) throws IOException, RemoteException {
        // The flag sent to the service is 1 only after the whole asset has been copied and the
        // output closed. It is 0 when the name is empty.
        byte[] result =  new byte[1];
        if(!"".equals(bmp_FileName)) {
            // The asset is opened by the path form of the given name, not the raw string.
            InputStream in =  context.getAssets().open(new File(bmp_FileName).getPath());
            try {
                // The font is always written to this one fixed path, so each call overwrites the file
                // from the previous call.
                File file = new File("/sdcard/FontType.TTF");
                OutputStream out =  new FileOutputStream(file);
                try {
                    byte buf[] =  new byte[ 1024];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        // A read that returns 0 bytes falls back to a single-byte read, so the loop keeps
                        // moving. It ends on -1 from either read.
                        if(len != 0){
                            out.write(buf, 0, len);
                        }else{
                            int  b ;
                            if( (b = in.read()) >= 0) out.write(b);
                            else break;
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            result[0] = 1;
        }else{
            result[0] = 0;
        }
        // The service is notified even when no file was written, so an empty name still sends the
        // 0 flag.
        mService.e(result);
    }

    /**
     * 清除打印任务缓存（重置打印）
     * @return 0：清除成功<br>其他：清除失败
     * @throws RemoteException
     */
    public int clearPrintDataCache() throws RemoteException {
        return mService.k();
    }

    /**
     * 蓝牙打印 - 执行初始化
     * @return 成功为0，其他失败
     * @throws RemoteException
     */
    public int initBlueToothPrint(d callback) throws RemoteException {
        // Initialization sends command 1 together with the callback. The start, finish and status
        // calls reuse the same method and pass null.
        return mService.a(1, callback);
    }

    /**
     * 蓝牙打印 - 启动连接打印机
     * @return 成功为0，其他失败 初始化成功做启动操作成功的情况下才可进行打印操作
     * @throws RemoteException
     */
    public int startBlueToothPrint() throws RemoteException {
        // Command 2 starts the connection. Printing through escposBlueToothPrint is meant to
        // follow both a successful init and a successful start.
        return mService.a(2, null);
    }

    /**
     * 蓝牙打印 - 发送数据并进行打印
     * @param c   嵌入式打印指令
     * @return 成功为0，其他失败
     * @throws RemoteException
     */
    public int escposBlueToothPrint(byte[] c) throws RemoteException {
        // The bytes go to the service as given. They are not built or checked here.
        return mService.d(c);
    }

    /**
     * 蓝牙打印 - 发送数据打印完成或取消后的退出操作
     * @return 成功为0，其他失败
     * @throws RemoteException
     */
    public int finishBlueToothPrint() throws RemoteException {
        // Command 10 is sent after printing completes or is cancelled.
        return mService.a(10, null);
    }

    /**
     * 检测当前的蓝牙打印机状态
     * @throws RemoteException
     */
    public void CheckBlueToothPrintStatus() throws RemoteException {
        // Command 12 requests a status check. Its result is not returned to the caller.
        mService.a(12, null);
    }

    /**
     * 对齐方式
     */
    public enum Align {
        /**
         * 左对齐
         */
        LEFT(0),
        /**
         * 居中
         */
        CENTER(1),
        /**
         * 右对齐
         */
        RIGHT(2);

        /**
         * The service reads these numbers (0 left, 1 center, 2 right), so changing them changes
         * what the printer receives.
         */
        private int mAlign;

        Align(int i) {
            mAlign = i;
        }
    }

    /**
     * 具体字体类型
     */
    public enum Font {
        /**
         * 默认字体
         */
        DEFAULT(0),
        /**
         * 等宽字体
         */
        MONOSPACE(1),
        /**
         * 衬线体字体
         */
        SERIF(2),
        /**
         * 无衬线体(黑体)
         */
        SANS_SERIF(3),
        /**
         * 加粗字体
         */
        DEFAULT_BOLD(4);
        /**
         * printString's switch matches these same numbers. Keep the two in step when adding or
         * renumbering fonts.
         */
        private final int mFont;

        Font(int i) {
            mFont = i;
        }
    }

    /**
     * 条码宽度
     */
    public enum BarcodeWidth {
        /**
         * 小
         */
        SMALL(2),
        /**
         * 正常
         */
        NORMAL(3),
        /**
         * 大
         */
        LARGE(4),
        /**
         * 最大
         */
        HUGE(5);
        /**
         * The number, not the constant's name, is sent as the bar width.
         */
        private final int mValue;
        BarcodeWidth(int i) {
            mValue = i;
        }
    }

    /**
     * 条码类型
     */
    public enum BarcodeType {
        /**
         * Aztec 2D barcode format
         */
        AZTEC(0),
        /**
         * CODABAR 1D format
         */
        CODABAR(1),
        /**
         * Code 39 1D format
         */
        CODE_39(2),
        /**
         * Code 93 1D format
         */
        CODE_93(3),
        /**
         * Code 128 1D format
         */
        CODE_128(4),
        /**
         * Data Matrix 2D barcode format
         */
        DATA_MATRIX(5),
        /**
         * EAN-8 1D format
         */
        EAN_8(6),
        /**
         * EAN-13 1D format
         */
        EAN_13(7),
        /**
         * ITF (Interleaved Two of Five) 1D format
         */
        ITF(8),
        /**
         * MaxiCode 2D barcode format
         */
        MAXICODE(9),
        /**
         * PDF417 format (Portable Data Format)
         */
        PDF_417(10),
        /**
         * QR Code 2D barcode format
         */
        QR_CODE(11),
        /**
         * RSS14 barcode
         */
        RSS_14(12),
        /**
         * Expanded RSS barcode
         */
        RSS_EXPANDED(13),
        /**
         * UPC-A 1D format
         */
        UPC_A(14),
        /**
         * UPC-E 1D format
         */
        UPC_E(15),
        /**
         * UPC/EAN 1D format
         */
        UPC_EAN_EXTENSION(16);

        /**
         * The service receives this number as the barcode format code. Reordering the constants is
         * harmless, but renumbering them is not.
         */
        private int mType;

        BarcodeType(int i) {
            mType = i;
        }
    }
    /**
     * Several methods above hard-code 384 instead of reading this constant.
     */
    public static final int PAPER_WIDTH = 384;
}
