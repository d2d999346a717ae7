package br.com.calnolio.posandroid.pin.layout;

public final class R
{
    private R() {
    }
    
    public static final class animator
    {
        private animator() {
        }
        
        public static final int enter_key_selector = 2130837507;
    }
    
    public static final class color
    {
        private color() {
        }
        
        public static final int stoneCancelColor = 2131099952;
        public static final int stoneColorBlack = 2131099953;
        public static final int stoneColorGreen500 = 2131099954;
        public static final int stoneColorNeutral700 = 2131099955;
        public static final int stoneColorPrimary = 2131099956;
        public static final int stoneColorPrimaryDark = 2131099957;
        public static final int stoneDeleteColor = 2131099958;
        public static final int stonePinPasswordBackgroundColor = 2131099959;
    }
    
    public static final class dimen
    {
        private dimen() {
        }
        
        public static final int cancel_key_padding = 2131165271;
        public static final int delete_key_bottom_top_right_padding = 2131165285;
        public static final int delete_key_left_padding = 2131165286;
        public static final int enter_key_horizontal_padding = 2131165336;
        public static final int enter_key_vertical_padding = 2131165337;
        public static final int number_key_border_margin = 2131165604;
        public static final int number_key_height = 2131165605;
        public static final int number_key_horizontal_margin = 2131165606;
        public static final int number_key_padding = 2131165607;
        public static final int number_key_vertical_margin = 2131165608;
        public static final int number_key_width = 2131165609;
        public static final int number_nokey_vertical_margin = 2131165610;
    }
    
    public static final class drawable
    {
        private drawable() {
        }
        
        public static final int cancel_key = 2131230828;
        public static final int delete_key = 2131230842;
        public static final int enter_key = 2131230852;
        public static final int ic_cancel = 2131230875;
        public static final int ic_delete = 2131230877;
        public static final int ic_stone_logo = 2131230892;
        public static final int number_key = 2131230931;
    }
    
    public static final class id
    {
        private id() {
        }
        
        public static final int btn_cancel = 2131361931;
        public static final int btn_clear = 2131361932;
        public static final int btn_digit0 = 2131361933;
        public static final int btn_digit1 = 2131361934;
        public static final int btn_digit2 = 2131361935;
        public static final int btn_digit3 = 2131361936;
        public static final int btn_digit4 = 2131361937;
        public static final int btn_digit5 = 2131361938;
        public static final int btn_digit6 = 2131361939;
        public static final int btn_digit7 = 2131361940;
        public static final int btn_digit8 = 2131361941;
        public static final int btn_digit9 = 2131361942;
        public static final int btn_enter = 2131361943;
        public static final int input = 2131362139;
        public static final int input_title = 2131362140;
    }
    
    public static final class layout
    {
        private layout() {
        }
        
        public static final int nokeyboard = 2131558518;
        public static final int regularkeyboard = 2131558542;
    }
    
    public static final class string
    {
        private string() {
        }
        
        public static final int accessibility_skin_name = 2131951647;
        public static final int input_title = 2131951736;
        public static final int key_0 = 2131951741;
        public static final int key_1 = 2131951742;
        public static final int key_2 = 2131951743;
        public static final int key_3 = 2131951744;
        public static final int key_4 = 2131951745;
        public static final int key_5 = 2131951746;
        public static final int key_6 = 2131951747;
        public static final int key_7 = 2131951748;
        public static final int key_8 = 2131951749;
        public static final int key_9 = 2131951750;
        public static final int regular_skin_name = 2131951986;
        public static final int stone_logo = 2131952000;
    }
    
    public static final class style
    {
        private style() {
        }
        
        public static final int NumericKeyboardButton = 2132017409;
    }
}
