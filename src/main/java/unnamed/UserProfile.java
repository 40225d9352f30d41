/*
 * Plain data holder for a user's account, contact, balance, points and VIP fields, with no
 * behaviour of its own.
 */
package unnamed;

public final class UserProfile {
    public int userId;
    public String token;
    public String loginType;
    public String nickname;
    public String avatarUrl;
    public String phone;
    public String email;
    public int grade;
    public double balance;
    public double scoreRatio;
    public int points;
    public int level;
    public boolean isVip;
}
