// Parts of TaskCallback that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class TaskCallbackUnreached {
    /**
     * Brings the card background's stroke width and two inset flags in line with the card, then
     * sets the delegate's padding from them; padding becomes the new stroke width.
     */
    public void updatePadding(AudioDownloadCallback delegate, float padding) {
        TintedRoundRectDrawable background = (TintedRoundRectDrawable)delegate.background;
        CardView cardView = (CardView)delegate.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The background is changed and redrawn only when one of the three values differs;
        // otherwise it is left untouched.
        if(padding != background.strokeWidth || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.strokeWidth = padding;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding the content sits flush, and no inset is computed.
        if(!cardView.getUseCompatPadding()) {
            delegate.setPadding(0, 0, 0, 0);
            return;
        }
        TintedRoundRectDrawable currentBackground = (TintedRoundRectDrawable)delegate.background;
        float strokeWidth = currentBackground.strokeWidth;
        float radius = currentBackground.radius;
        // Insets are rounded up to whole pixels: stroke 4, radius 8 and corner overlap prevented
        // give 4 + (1 - cos 45°) × 8 ≈ 6.34, so 7 left and right, and 4 × 1.5 + 2.34 ≈ 8.34, so 9
        // top and bottom.
        int horizontal = (int)Math.ceil(StrokeMath.horizontalInset(strokeWidth, radius, cardView.getPreventCornerOverlap()));
        int vertical = (int)Math.ceil(StrokeMath.verticalInset(strokeWidth, radius, cardView.getPreventCornerOverlap()));
        delegate.setPadding(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Only the first value reaches the edge, with 0 as the second argument to setRadius; f1 and f2
     * are not read.
     */
    public void applyElevation(float f, float f1, float f2, CornerEdge edge) {
        edge.setRadius(f, 0.0f);
    }

    @Override

    @Override
    public Logger getConfig(String s) {
        // Every name gets the same shared no-op instance; the argument is not read.
        return NoOpLogger.INSTANCE;
    }

    /**
     * Returns 1 for a Wi-Fi connection (type 1), a code from ParamMap.getSubtypes(16) whose mapped
     * subtype matches a mobile connection (type 0), and 16 in all other cases, including no
     * connection and any exception.
     */
    public static int getNetworkType(Context context) {
        try {
            ConcurrentHashMap cache = ThreadPoolManager.cache;
            Context appContext = context == null ? null : context.getApplicationContext();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // The lookup runs through ThreadPoolManager.callWithTimeout with a NetworkInfoTask on
            // the application context; a null result falls through to 16.
            NetworkInfo networkInfo = (NetworkInfo)ThreadPoolManager.callWithTimeout(2, 10L, timeUnit, new TaskCallback(10), new NetworkInfoTask(appContext, 1), false, 10L, timeUnit, null, false);
            if(networkInfo != null && networkInfo.getType() == 0) {
                int subtype = networkInfo.getSubtype();
                // Codes are tried in the order getSubtypes returns them, and the first whose
                // mapped subtype equals the device's subtype wins: a subtype of 13 matches code
                // 10, so 10 is returned.
                for(int networkType : ParamMap.getSubtypes(16)) {
                    int mappedSubtype;
                    switch(networkType) {
                        case 1: {
                            mappedSubtype = 0;
                            break;
                        }
                        case 2: {
                            mappedSubtype = 1;
                            break;
                        }
                        case 3: {
                            mappedSubtype = 2;
                            break;
                        }
                        case 4: {
                            mappedSubtype = 4;
                            break;
                        }
                        case 5: {
                            mappedSubtype = 5;
                            break;
                        }
                        case 6: {
                            mappedSubtype = 6;
                            break;
                        }
                        case 7: {
                            mappedSubtype = 12;
                            break;
                        }
                        case 8: {
                            mappedSubtype = 8;
                            break;
                        }
                        case 9: {
                            mappedSubtype = 3;
                            break;
                        }
                        case 10: {
                            mappedSubtype = 13;
                            break;
                        }
                        case 11: {
                            mappedSubtype = 11;
                            break;
                        }
                        case 12: {
                            mappedSubtype = 9;
                            break;
                        }
                        case 13: {
                            mappedSubtype = 10;
                            break;
                        }
                        case 14: {
                            mappedSubtype = 15;
                            break;
                        }
                        case 15: {
                            mappedSubtype = 20;
                            break;
                        }
                        case 16: {
                            mappedSubtype = -1;
                            break;
                        }
                        default: {
                            // A code outside 1 to 16 throws a NullPointerException here, which the
                            // catch below turns into the result 16.
                            throw null;
                        }
                    }
                    if(mappedSubtype == subtype) {
                        return networkType;
                    }
                }
            }
            else if(networkInfo != null && networkInfo.getType() == 1) {
                return 1;
            }
        }
        catch(Exception ignored) {
        }
        return 16;
    }

    @Override
    public BaseRecord create(Class recordClass) {
        // The requested class is ignored; each call returns a new RecordHolder.
        return new RecordHolder();
    }

    @Override
    public String getLabel(Context context) {
        String str = null;
        // Type 12 asks a bound service for the string, while every other type calls
        // IdentifierHolder's reflected method; both paths return null when nothing is found.
        switch(this.type) {
            case 12: {
                OpenIdConnection connection = new OpenIdConnection(0);
                Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                intent.setPackage("com.huawei.hwid");
                // When binding fails, no call is made and null is returned.
                if(context.bindService(intent, connection, 1)) {
                    try {
                        IBinder binder = connection.getBinder();
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                            // Sends transaction code 1 after the interface token; readException
                            // rethrows an error sent back by the service, and the catch swallows
                            // it, so null is returned.
                            binder.transact(1, data, reply, 0);
                            reply.readException();
                            str = reply.readString();
                        }
                        finally {
                            // Both parcels go back to the pool even when the call fails.
                            reply.recycle();
                            data.recycle();
                        }
                    }
                    catch(Exception ignored) {
                    }
                    finally {
                        // Unbinding runs after every successful bind, whatever the call's outcome.
                        context.unbindService(connection);
                    }
                }
                return str;
            }
            default: {
                // The context, the provider class and the provider must all be set; otherwise null
                // is returned without a call.
                if(context != null && IdentifierHolder.providerClass != null && IdentifierHolder.provider != null) {
                    Object provider = IdentifierHolder.provider;
                    if(provider != null) {
                        Method method = IdentifierHolder.getIdMethod;
                        if(method != null) {
                            try {
                                Object result = method.invoke(provider, context);
                                if(result != null) {
                                    // A non-String result throws ClassCastException inside the try
                                    // and is logged like any other failure, leaving null.
                                    str = (String)result;
                                    return str;
                                }
                            }
                            catch(Exception exception) {
                                Log.e("IdentifierManager", "invoke exception!", exception);
                            }
                        }
                    }
                }
                return str;
            }
        }
    }
}
