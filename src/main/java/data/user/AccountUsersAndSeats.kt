/*
 * Pairs an account's seat count with its list of users.
 */
package data.user

data class AccountUsersAndSeats(val seats: Int, val accountUsers: List<AccountUsers>)
