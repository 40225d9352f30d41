// Parts of LoginDialog that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

/**
 * The six untyped fields are cast to whatever each method needs: in the reveal methods holder is
 * the overlay view, content the drawn View, state a Paint, data the RevealInfo and extra a
 * Drawable; in getOpenId content holds the package name, state the signature hash and holder the
 * binder proxy.
 */
final class LoginDialogUnreached {
    /**
     * Starts in mode 5 with no view, name or hash, a plain Object in data and an OwnerCallback
     * around this instance in extra.
     */
    public LoginDialog() {
        this.mode = 5;
        this.holder = null;
        this.content = null;
        this.state = null;
        this.data = new Object();
        this.extra = new OwnerCallback(this);
    }

    /**
     * A null point clears the reveal. Otherwise the point's values are written into the RevealInfo
     * already held, or a new one is built from the point, so repeated calls reuse one object.
     * invalidate comes last so that the next draw uses the new point.
     */
    public void setViewPoint(RevealInfo viewPoint) {
        View content = (View) this.content;
        if (viewPoint == null) {
            data = null;
        } else {
            RevealInfo holder = (RevealInfo) data;
            if (holder == null) {
                data = new RevealInfo(viewPoint);
            } else {
                float x = viewPoint.x;
                float y = viewPoint.y;
                float radius = viewPoint.radius;
                holder.x = x;
                holder.y = y;
                holder.radius = radius;
            }
            // A radius that reaches the value PointMath.computeRadius gives for this point and the
            // view's size, less 1.0E-4 for float error, is stored as Float.MAX_VALUE;
            // isTouchPending and drawOverlay test for that value, and getViewPoint turns it back
            // into a real radius.
            if (viewPoint.radius + 1.0E-4f >= PointMath.computeRadius(viewPoint.x, viewPoint.y, content.getWidth(), content.getHeight())) {
                RevealInfo holder2 = (RevealInfo) data;
                holder2.radius = Float.MAX_VALUE;
            }
        }
        content.invalidate();
    }

    /**
     * The package name and signature hash are worked out on the first call and kept in content and
     * state; if no hash can be made, state stays null and the next call tries again. The binder
     * call runs on the calling thread, and an empty reply becomes an empty string.
     */
    public String getOpenId(Context context) throws RemoteException {
        if (TextUtils.isEmpty((String) this.content)) {
            this.content = context.getPackageName();
        }
        if (TextUtils.isEmpty((String) this.state)) {
            Signature[] signatureArr;
            String str = (String) this.content;
            String signatureHash = null;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES; without it the signatures array is not
                // filled in.
                signatureArr = context.getPackageManager().getPackageInfo(str, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signatureArr = null;
            }
            if (!(signatureArr == null || signatureArr.length <= 0)) {
                byte[] byteArray = signatureArr[0].toByteArray();
                try {
                    MessageDigest instance = MessageDigest.getInstance("SHA1");
                    if (instance != null) {
                        byte[] digest = instance.digest(byteArray);
                        StringBuilder sb = new StringBuilder();
                        for (byte b : digest) {
                            // OR-ing with 256 makes every byte a three-digit hex value and
                            // substring(1, 3) drops the leading 1: byte 0x0a gives 0x10a, then
                            // "10a", then "0a", so each byte becomes exactly two lowercase digits.
                            sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                        }
                        signatureHash = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e2) {
                    e2.printStackTrace();
                }
            }
            this.state = signatureHash;
        }
        OpenIdBinder openIdBinder = (OpenIdBinder) this.holder;
        String str2 = (String) this.content;
        String signature = (String) this.state;
        OpenIdProxy openIdProxy = (OpenIdProxy) openIdBinder;
        openIdProxy.getClass();
        // The writes must follow the remote interface's order: token, package name, signature
        // hash, then the fixed "OUID" string, sent as call code 1. readException rethrows an error
        // reported by the remote side, and finally recycles both parcels even when transact
        // throws.
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String str3;
        try {
            obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
            obtain.writeString(str2);
            obtain.writeString(signature);
            obtain.writeString("OUID");
            openIdProxy.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            str3 = obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
        return TextUtils.isEmpty(str3) ? "" : str3;
    }

    /**
     * The colour rectangle is drawn only when the paint's alpha is not zero, so the transparent
     * paint from the constructor adds nothing. A Drawable in extra is centred on the reveal point:
     * 40 by 40 bounds at (100, 200) shift the canvas by (80, 180), and the opposite translate
     * restores it for later drawing.
     */
    public void drawOverlay(Canvas canvas) {
        RevealInfo revealInfo = (RevealInfo) this.data;
        boolean z = true;
        if ((revealInfo == null || revealInfo.radius != Float.MAX_VALUE) ? false : z) {
            OverlayView overlayView = (OverlayView) this.holder;
            Paint paint = (Paint) this.state;
            View content = (View) this.content;
            overlayView.drawBase(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, (float) content.getWidth(), (float) content.getHeight(), paint);
            }
        } else {
            OverlayView overlayView2 = (OverlayView) this.holder;
            Paint paint2 = (Paint) this.state;
            View content2 = (View) this.content;
            overlayView2.drawBase(canvas);
            if (Color.alpha(paint2.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, (float) content2.getWidth(), (float) content2.getHeight(), paint2);
            }
        }
        Drawable drawable = (Drawable) this.extra;
        if (drawable != null && ((RevealInfo) this.data) != null) {
            Rect bounds = drawable.getBounds();
            float width = ((RevealInfo) this.data).x - (((float) bounds.width()) / 2.0f);
            float height = ((RevealInfo) this.data).y - (((float) bounds.height()) / 2.0f);
            canvas.translate(width, height);
            ((Drawable) this.extra).draw(canvas);
            canvas.translate(-width, -height);
        }
    }

    /**
     * True only while the overlay is visible and there is either no reveal point or one that
     * covers the whole view.
     */
    public boolean isTouchPending() {
        if (((OverlayView) this.holder).isOverlayVisible()) {
            RevealInfo revealInfo = (RevealInfo) this.data;
            if (revealInfo == null || revealInfo.radius == Float.MAX_VALUE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new RevealInfo built from the stored one, with the Float.MAX_VALUE marker replaced
     * by the radius that covers the view at its current size; null when no point is set.
     */
    public RevealInfo getViewPoint() {
        RevealInfo revealInfo = (RevealInfo) this.data;
        if (revealInfo == null) {
            return null;
        }
        RevealInfo revealInfo2 = new RevealInfo(revealInfo);
        if (revealInfo2.radius == Float.MAX_VALUE) {
            float f = revealInfo2.x;
            float f2 = revealInfo2.y;
            View content = (View) this.content;
            revealInfo2.radius = PointMath.computeRadius(f, f2, content.getWidth(), content.getHeight());
        }
        return revealInfo2;
    }

    /**
     * setWillNotDraw(false) lets this view's own drawing run even though it is a ViewGroup. The
     * Paint with flag 1 (ANTI_ALIAS_FLAG) starts with colour 0, fully transparent.
     */
    public LoginDialog(OverlayView overlayView) {
        this.mode = 0;
        this.holder = (ViewGroup) overlayView;
        View view = (View) overlayView;
        this.content = view;
        view.setWillNotDraw(false);
        new Path();
        new Paint(7);
        Paint paint2 = new Paint(1);
        this.state = paint2;
        paint2.setColor(0);
    }

}
