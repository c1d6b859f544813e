package com.android.billingclient;

public final class R {
    
    private R() {}
    
    public static final class raw {
        
        private raw() {}
        
        public static final int com_android_billingclient_heterodyne_info =
                                                                          0x7f0d0000;
        public static final int com_android_billingclient_registration_info =
                                                                            0x7f0d0001;
    }
    
    public static final class xml {
        
        private xml() {}
        
        public static final int com_android_billingclient_phenotype =
                                                                    0x7f110007;
    }
}
