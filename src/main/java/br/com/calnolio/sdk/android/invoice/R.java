package br.com.calnolio.sdk.android.invoice;

public final class R
{
    private R() {
    }
    
    public static final class string
    {
        private string() {
        }
        
        public static final int app_name = 2131951654;
        public static final int btn0Tag = 2131951660;
        public static final int btn1Tag = 2131951661;
        public static final int btn2Tag = 2131951662;
        public static final int btn3Tag = 2131951663;
        public static final int btn4Tag = 2131951664;
        public static final int btn5Tag = 2131951665;
        public static final int btn6Tag = 2131951666;
        public static final int btn7Tag = 2131951667;
        public static final int btn8Tag = 2131951668;
        public static final int btn9Tag = 2131951669;
        public static final int btnCancelTag = 2131951670;
        public static final int btnClearTag = 2131951671;
        public static final int btnEnterTag = 2131951672;
        public static final int lblDigitsTag = 2131951758;
    }
}
