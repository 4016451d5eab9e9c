package cn.com.torlevan.torlevan_q3;

import cn.com.torlevan.torlevan_q1.q1_HomeActivity;

/**
 * Q3 home (model 2): the Q1 screen; q1_NetData serves both models.
 */
public class q3_HomeActivity extends q1_HomeActivity {
}
