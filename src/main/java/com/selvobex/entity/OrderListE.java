/*
 * Models one page of the user's order list: the entity gives the total page count and the orders
 * on this page, each with its line items and group-booking entries. BaseBean, parameterised with
 * EntityOrder, carries the entity, so parsing the reply fills the whole tree from page down to
 * booking numbers.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 订单分页
 */
public class OrderListE extends BaseBean<OrderListE.EntityOrder> {
    public static class EntityOrder {
        /**
         * Counts pages, not orders; it stays 0 when the reply omits it, which a pager would read
         * as no pages at all.
         */
        private int totalPage;
        /**
         * Orders on the current page only; null if the reply has no such field.
         */
        private List<OrderInfo> orderInfo;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<OrderInfo> getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(List<OrderInfo> orderInfo) {
            this.orderInfo = orderInfo;
        }

        public static class OrderInfo {
            private String order_id;
            /**
             * Price and freight stay strings as sent, so any sum must parse them first; no
             * arithmetic is done on them here.
             */
            private String price;
            private String freight;
            private List<OrderDetail> orderDetail;
            /**
             * A list of lists: each GroupBookingInfo wraps its own list of BookingInfo, so
             * reaching a booking number takes two index steps, e.g.
             * getGroupBookingInfo().get(0).getBookingInfo().get(0).
             */
            private List<GroupBookingInfo> groupBookingInfo;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public List<OrderDetail> getOrderDetail() {
                return orderDetail;
            }

            public void setOrderDetail(List<OrderDetail> orderDetail) {
                this.orderDetail = orderDetail;
            }

            public List<GroupBookingInfo> getGroupBookingInfo() {
                return groupBookingInfo;
            }

            public void setGroupBookingInfo(List<GroupBookingInfo> groupBookingInfo) {
                this.groupBookingInfo = groupBookingInfo;
            }

            /**
             * One line item of an order; price and quantity are strings, so a line total such as 2
             * items at 9.90 needs both parsed before multiplying.
             */
            public static class OrderDetail {
                private String name;
                private String price;
                private String num;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }
            }

            public static class GroupBookingInfo {
                private List<BookingInfo> bookingInfo;

                public List<BookingInfo> getBookingInfo() {
                    return bookingInfo;
                }

                public void setBookingInfo(List<BookingInfo> bookingInfo) {
                    this.bookingInfo = bookingInfo;
                }

                /**
                 * Holds only the booking number, kept as a string.
                 */
                public static class BookingInfo {
                    private String booking_num;

                    public String getBooking_num() {
                        return booking_num;
                    }

                    public void setBooking_num(String booking_num) {
                        this.booking_num = booking_num;
                    }
                }
            }
        }
    }
}
